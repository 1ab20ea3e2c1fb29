// Stands in for the Google Mobile Ads interstitial. No ad server is here: loadAd never loads, and the
// listener hears onAdFailedToLoad(3, no fill) later, through the main thread's queue.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    AdListener mListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) { mListener = listener; }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> mListener.onAdFailedToLoad(3));
    }

    public boolean isLoaded() { return false; }

    public void show() {
    }
}
