/*
 * Stores SDK settings in one private SharedPreferences file. The type of the runtime value, or of
 * the default on reads, decides which typed accessor is used. Integer, Boolean, Float and Long
 * keep their type. Every other value, including Double, is stored and read as a String. To read a
 * value back, callers must pass a default of the same type used to write it, or the typed getter
 * can throw a ClassCastException.
 */
package com.obvadex.b.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** SharedPreferences of the SDK; the default value's type picks the stored type. */
public class DnSpUtils {
    private static final String NAME = "obvadex_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Anything that is not one of the four typed cases is stored as text, so null is
            // stored as the string "null" and a Double loses its numeric type.
            editor.putString(key, String.valueOf(value));
        }
        // apply commits to memory at once and writes to disk asynchronously, so the method returns
        // before the value is saved to disk.
        editor.apply();
    }

    public static Object get(Context context, String key, Object def) {
        SharedPreferences p = sp(context);
        if (def instanceof Integer) {
            return p.getInt(key, (Integer) def);
        } else if (def instanceof Boolean) {
            return p.getBoolean(key, (Boolean) def);
        } else if (def instanceof Float) {
            return p.getFloat(key, (Float) def);
        } else if (def instanceof Long) {
            return p.getLong(key, (Long) def);
        }
        // A null or non-primitive default reads the key as a String. A null default gives null
        // when the key is absent.
        return p.getString(key, def == null ? null : String.valueOf(def));
    }
}
