/*
 * Keeps one wrapper over the "app_shared_pref" file, bound to the Context from
 * MyApplication.self(). put chooses the typed setter from the value's runtime class, and get
 * chooses the typed getter from the class it is asked for.
 */
package com.dranovo.englishvietnamesedictionary.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranovo.englishvietnamesedictionary.MainScreen.MyApplication;

/**
 * The app's key-value settings. It finds the Context itself through MyApplication; a key that was
 * never written reads as false, 0 or null.
 */
public class SharedPrefUtil {
    private static final String PREF_NAME = "app_shared_pref";
    private static SharedPrefUtil sInstance;
    private final Context context;
    private final SharedPreferences pref;

    private SharedPrefUtil(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The settings of the running application. */
    public static synchronized SharedPrefUtil getInstance() {
        // The instance is rebuilt whenever MyApplication.self() is a different object from the one
        // it was made with, such as a new application instance in a test.
        if (sInstance == null || sInstance.context != MyApplication.self()) sInstance = new SharedPrefUtil(MyApplication.self());
        return sInstance;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = pref.edit();
        // Types are tested in order, and any other type, e.g. a Double 2.5, is stored as its text
        // "2.5" and reads back only through String.class.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> clazz) {
        // Reading a key with a class other than the one it was written with, e.g. Integer for a
        // stored String, makes SharedPreferences throw ClassCastException.
        if (clazz == Boolean.class) return (T) Boolean.valueOf(pref.getBoolean(key, false));
        if (clazz == Integer.class) return (T) Integer.valueOf(pref.getInt(key, 0));
        if (clazz == Long.class) return (T) Long.valueOf(pref.getLong(key, 0L));
        if (clazz == Float.class) return (T) Float.valueOf(pref.getFloat(key, 0f));
        return (T) pref.getString(key, null);
    }
}
