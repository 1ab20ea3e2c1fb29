/*
 * Holds a query-inventory listener passed in at construction. Its consume callback only writes a
 * "consume finished" debug log under the "pesan" tag and does nothing with the purchase or result.
 */
package com.priterix.youtubemaker;

import android.util.Log;

import com.priterix.youtubemaker.util.IabHelper;
import com.priterix.youtubemaker.util.IabResult;
import com.priterix.youtubemaker.util.Purchase;

class ConsumeFinishedListener2 implements IabHelper.OnConsumeFinishedListener {
    /**
     * Listener given to the constructor and kept as is.
     */
    final IabHelper.QueryInventoryFinishedListener outer;

    ConsumeFinishedListener2(final IabHelper.QueryInventoryFinishedListener listener) {
        this.outer = listener;
    }

    @Override
    public void onConsumeFinished(final Purchase purchase, final IabResult result) {

        Log.d("pesan", "consume finished");

    }
}
