/*
 * Reads the stored cache-location index and translates it into a fixed numeric code.
 */
package com.priterix.youtubemaker.utils;

import android.content.Context;

public class PickerUtils {
    // Maps the saved cache location index to its picker code
    public static int getSavedCacheLocation(final Context ctx){
        // A fresh preferences wrapper is created on each call, so the latest stored value is read.
        AppPreferences prefs = new AppPreferences(ctx);
        int position = prefs.getCacheLocation();
        // Index 1 gives 100, 2 gives 300, 3 gives 400; 0, the unset default, and any other value
        // all give 200.
        switch (position){
            case 0:
                return 200;
            case 1:
                return 100;
            case 2:
                return 300;
            case 3:
                return 400;
            default:
                return 200;
        }
    }

}
