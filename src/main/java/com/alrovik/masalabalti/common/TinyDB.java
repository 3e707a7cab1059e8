/*
 * Wraps a private SharedPreferences file named TinyDB, apart from LoginSession's file so equal
 * keys do not clash; values are strings written with apply.
 */
package com.alrovik.masalabalti.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store on SharedPreferences; getString gives "" for a missing key.
 */
public class TinyDB {

    private final SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("TinyDB", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key gives "" here, never null.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
