/*
 * Wraps one SharedPreferences.Editor and returns itself from each put so calls chain; nothing is
 * stored until commit, which writes synchronously and returns the success flag.
 */
package com.yj.mcsdk.prefs;

import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Editor of a PrefsStore; putObject keeps a Serializable as Base64 text (null removes the key).
 */
public class PrefsEditor {
    private final SharedPreferences.Editor editor;

    public PrefsEditor(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    public PrefsEditor putInt(String key, int value) {
        editor.putInt(key, value);
        return this;
    }

    public PrefsEditor putLong(String key, long value) {
        editor.putLong(key, value);
        return this;
    }

    public PrefsEditor putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return this;
    }

    public PrefsEditor put(String key, Serializable value) {
        return putObject(key, value);
    }

    public PrefsEditor putObject(String key, Serializable value) {
        if (value == null) {
            editor.remove(key);
            return this;
        }
        try {
            // The value is serialized to bytes and stored as a NO_WRAP Base64 string, the form
            // PrefsStore.getObject decodes with the same flag.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // Any serialization failure, such as a non-serializable field inside the object,
            // becomes an unchecked IllegalArgumentException naming the key, and putString is never
            // reached, so the key's stored value is unchanged.
            throw new IllegalArgumentException("not serializable: " + key, e);
        }
        return this;
    }

    public PrefsEditor clear() {
        editor.clear();
        return this;
    }

    public boolean commit() {
        return editor.commit();
    }
}
