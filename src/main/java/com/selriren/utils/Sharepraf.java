/*
 * Wraps one app-private SharedPreferences file named "selriren" behind static put and get methods.
 * init must run first, since every other method reads the field it sets.
 */
package com.selriren.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's SharedPreferences. App.onCreate calls init before any screen runs.
 */
public class Sharepraf {
    /**
     * Null until init runs, so an earlier put or get throws NullPointerException.
     */
    static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("selriren", Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk later, but a get right after already sees the new value.
     */
    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
