/*
 * Wraps a private SharedPreferences file that stores one integer, the selected cache location
 * index.
 */
package com.priterix.youtubemaker.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    private static final String PREFS_FILE = "app_prefs";
    private static final String KEY_CACHE_LOCATION = "key_cache_location";
    private SharedPreferences prefs;

    public AppPreferences(Context ctx){
        prefs = ctx.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    public void setCacheLocation(int position){
        // commit() writes synchronously and blocks the caller until the value is saved.
        prefs.edit().putInt(KEY_CACHE_LOCATION, position).commit();
    }

    public int getCacheLocation(){
        // Returns 0 when nothing has been stored yet.
        return prefs.getInt(KEY_CACHE_LOCATION, 0);
    }

}
