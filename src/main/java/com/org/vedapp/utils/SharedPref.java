/*
 * Static singleton: init builds the one instance over the private "vedapp" preferences file, and
 * getPrefsHelper hands it out. Values go in as floats and come back from getAll as boxed Float, so
 * callers must compare against Float values such as 250f, not Double.
 */
package com.org.vedapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, backed by SharedPreferences. VedApplication calls init once.
 */
public class SharedPref {
    /**
     * Null until init runs, and getPrefsHelper returns it unchecked.
     */
    private static SharedPref prefsHelper;
    private final SharedPreferences preferences;

    private SharedPref(Context context) {
        preferences = context.getSharedPreferences("vedapp", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Calling init again replaces the instance, but both read the same "vedapp" file, so
        // stored values are kept.
        prefsHelper = new SharedPref(context);
    }

    public static SharedPref getPrefsHelper() {
        return prefsHelper;
    }

    /**
     * Stores a float value, the only kind the app saves.
     */
    public void savePref(String key, Object value) {
        // A value that is not a Float, such as an Integer 250, throws ClassCastException, and a
        // null value throws NullPointerException on unboxing. apply updates memory at once, so an
        // immediate getPref already sees the new value.
        preferences.edit().putFloat(key, (Float) value).apply();
    }

    /**
     * The stored value, or null when none is stored.
     */
    public Object getPref(String key) {
        // Reads the whole map to find one key. The returned object has whatever type was stored
        // under that key.
        return preferences.getAll().get(key);
    }
}
