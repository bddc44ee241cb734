package com.amap.sctx.utils;

import android.content.Context;

/**
 * Keeps fetched configs in the app's preferences, each as its text form.
 */
public class ConfigStorage {

    public static void save(Context context, String name, String key, Object value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, String.valueOf(value)).apply();
    }
}
