package com.midetra.magicvideomaker.ws.utils;

import android.content.Context;

import com.midetra.magicvideomaker.global.Globals;

/**
 * String preferences, kept in the app_name file through Globals.
 */
public class TinyDB {
    private final Context context;

    public TinyDB(Context context) {
        this.context = context;
    }

    public void putString(String key, String value) {
        Globals.setPrefString(context, key, value);
    }
}
