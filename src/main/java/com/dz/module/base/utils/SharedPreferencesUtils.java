/*
 * Stores and reads values in one private preferences file. put() chooses the typed setter from the
 * value, and get() chooses the typed getter from the default. Both sides must therefore agree on
 * the type for each key.
 */
package com.dz.module.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed SharedPreferences: the value's (or default's) class picks the stored type.
 */
public class SharedPreferencesUtils {

    private static final String NAME = "sp_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other value, such as a Double, is stored as its toString() text, and a null
            // value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply() updates memory at once and writes to disk in the background, so a get right
        // after this call already sees the new value.
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        SharedPreferences sp = prefs(context);
        Object value;
        // A type mismatch throws ClassCastException: after put(key, 5L), get(key, 0) reads with
        // getInt and fails.
        if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else {
            // A null default goes here. A default of any other type, such as a Double, fails the
            // cast to String.
            value = sp.getString(key, (String) defaultValue);
        }
        return (T) value;
    }
}
