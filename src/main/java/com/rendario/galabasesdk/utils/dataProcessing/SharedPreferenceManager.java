/*
 * String values kept in the base SDK's shared preferences file.
 */
package com.rendario.galabasesdk.utils.dataProcessing;

import android.content.Context;

public class SharedPreferenceManager {
    /**
     * One private preferences file holds every key of this class.
     */
    private static final String PREFS_NAME = "GalaBaseSdk";

    /**
     * defaultValue is returned only when the key has never been stored.
     */
    public static String getString(String key, String defaultValue, Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putString(String key, String value, Context context) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getString right after sees the new value even before it is saved.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
