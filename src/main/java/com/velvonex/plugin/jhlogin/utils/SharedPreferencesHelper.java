/*
 * Stores SDK values in one private preferences file. A caller constructs the helper with a context
 * and calls init once, which opens the file and places it in the static field. put,
 * getSharedPreference and remove then work through that field and throw a NullPointerException if
 * init has not run.
 */
package com.velvonex.plugin.jhlogin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的本地存储，new 出来并 init 一次后，通过静态方法读写
 */
public class SharedPreferencesHelper {
    private static final String FILE_NAME = "velvonex_sdk";
    /**
     * Set only by init and shared by every static method.
     */
    public static SharedPreferences sharedPreferences;
    private Context context;

    public SharedPreferencesHelper(Context context) {
        this.context = context;
    }

    public void init() {
        // Uses the application context, so the stored preferences do not keep an activity alive.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存，其他类型保存为 toString
     */
    public static void put(String key, Object object) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other types, including null, are saved as their text: a Double 1.5 becomes "1.5" and
            // null becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk in the background; a read right after still sees the new value in
        // memory.
        editor.apply();
    }

    /**
     * 按默认值的类型读取，没有保存过时返回默认值
     */
    public static Object getSharedPreference(String key, Object defaultObject) {
        // The default's type picks the getter, so reading back a Double saved by put needs a
        // String default; a key stored as a different type makes the getter throw
        // ClassCastException.
        if (defaultObject instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        } else {
            // A null default is passed as null, so a missing key returns null.
            return sharedPreferences.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
        }
    }

    public static void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }
}
