/*
 * Wraps one private preferences file named oil_manager for SpUtil's typed accessors. Each write is
 * applied asynchronously through apply, and readers get the default value for any key never
 * written.
 */
package com.evmevo.tbk.oilmanager.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences behind SpUtil. A missing string reads as "", a missing boolean as false.
 */
public class BasePreference {
    private static final String PREFERENCE_NAME = "oil_manager";

    private final SharedPreferences sp;

    protected BasePreference(Context context) {
        sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    protected void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    protected boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    protected void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    protected String getString(String key) {
        return sp.getString(key, "");
    }

    protected void clearString(String key) {
        // After removal getString returns "" again, the same as for a key never written.
        sp.edit().remove(key).apply();
    }
}
