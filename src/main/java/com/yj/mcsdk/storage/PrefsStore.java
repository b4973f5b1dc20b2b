/*
 * Caches one PrefsStore per preferences name in a static map under the class lock, and get creates
 * each store lazily from the context saved by init. Reads go straight to SharedPreferences; writes
 * go through a fresh PrefsEditor from edit and take effect only on commit.
 */
package com.yj.mcsdk.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.yj.mcsdk.prefs.PrefsEditor;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Named SharedPreferences that also hold Serializable objects (Base64 of Java serialization).
 * init(app) must run before the first get(name).
 */
public class PrefsStore {
    private static Context appContext;
    private static final Map<String, PrefsStore> stores = new HashMap<>();
    final SharedPreferences prefs;

    private PrefsStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized void init(Context context) {
        // The application context is kept when there is one, so the static field doesn't hold on
        // to an Activity.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        stores.clear(); // a new install reads its own application's preferences
    }

    public static synchronized PrefsStore get(String name) {
        PrefsStore store = stores.get(name);
        if (store == null) {
            // Checked only on a cache miss; a first get for a name before init throws
            // IllegalStateException.
            if (appContext == null) {
                throw new IllegalStateException("PrefsStore.init was not called");
            }
            store = new PrefsStore(appContext.getSharedPreferences(name, Context.MODE_PRIVATE));
            stores.put(name, store);
        }
        return store;
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public Object getObject(String key, Object def) {
        // An absent key returns def without any decoding.
        String text = prefs.getString(key, null);
        if (text == null) {
            return def;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                // Closed in finally so the stream is released whether readObject returns or
                // throws.
                in.close();
            }
        } catch (Exception e) {
            // Bad Base64, an unknown class or any stream error all yield def, so callers can't
            // tell a corrupt value from a missing one.
            return def;
        }
    }

    public Object get(String key, Object def) {
        return getObject(key, def);
    }

    public PrefsEditor edit() {
        return new PrefsEditor(prefs.edit());
    }

    public PrefsEditor editor() {
        return edit();
    }
}
