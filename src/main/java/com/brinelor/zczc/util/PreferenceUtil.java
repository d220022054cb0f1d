/*
 * Reads and writes one named preference file opened in the constructor; writes and clear go
 * through apply, so later reads see the change at once while the disk write finishes in the
 * background.
 */
package com.brinelor.zczc.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps one preference file.
 */
public class PreferenceUtil {

    private final SharedPreferences preferences;

    public PreferenceUtil(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
