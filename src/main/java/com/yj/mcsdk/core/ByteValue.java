/*
 * Ordered name-value pairs. format writes them into a single JSON object string, and parse reads
 * such a string back into a new instance.
 */
package com.yj.mcsdk.core;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Response headers kept with a cache entry; format/parse turn them into one JSON line and back.
 */
public class ByteValue implements Serializable {
    private final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    public void set(String name, String value) {
        // Setting a name again replaces its earlier value.
        values.put(name, value);
    }

    public String get(String name) {
        return values.get(name);
    }

    public static String format(ByteValue value) {
        JSONObject json = new JSONObject();
        // A null value formats as an empty JSON object.
        if (value != null) {
            try {
                for (Map.Entry<String, String> e : value.values.entrySet()) {
                    json.put(e.getKey(), e.getValue());
                }
            } catch (Exception ignored) {
            }
        }
        return json.toString();
    }

    public static ByteValue parse(String text) throws org.json.JSONException {
        ByteValue value = new ByteValue();
        // Malformed text throws JSONException to the caller. Values that are not strings come back
        // in their string form.
        JSONObject json = new JSONObject(text);
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String k = it.next();
            value.set(k, json.getString(k));
        }
        return value;
    }
}
