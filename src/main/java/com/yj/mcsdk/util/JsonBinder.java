/*
 * Creates an object through its no-argument constructor, even a private one, then walks the class
 * and its superclasses setting each @JsonField field from the key named in the annotation. A field
 * that fails is logged and skipped, so the object may come back partly filled; a failed
 * construction gives null.
 */
package com.yj.mcsdk.util;

import com.yj.mcsdk.annotation.JsonField;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fills the @JsonField fields of an object from a JSONObject. String fields take any value as
 * text, String[] fields take a JSON array, the other primitives are converted.
 */
public class JsonBinder {

    public static <T> T fromJson(String json, Class<T> type) throws JSONException {
        // A null string gives null, but malformed text throws JSONException to the caller, unlike
        // the JSONObject overload, which logs and returns null.
        if (json == null) {
            return null;
        }
        return fromJson(new JSONObject(json), type);
    }

    public static <T> T fromJson(JSONObject json, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T obj = constructor.newInstance();
            fillFields(json, obj);
            return obj;
        } catch (Exception e) {
            Logger.logError("JsonBinder", e.toString());
            return null;
        }
    }

    public static void fillFields(JSONObject json, Object obj) {
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                JsonField key = field.getAnnotation(JsonField.class);
                // Absent keys and JSON null are skipped, so those fields keep the value the
                // constructor set; static fields are never written.
                if (key == null || Modifier.isStatic(field.getModifiers()) || !json.has(key.value()) || json.isNull(key.value())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(obj, convert(json, key.value(), field.getType()));
                } catch (Exception e) {
                    Logger.logError("JsonBinder", key.value() + ": " + e);
                }
            }
        }
    }

    private static Object convert(JSONObject json, String key, Class<?> type) throws JSONException {
        // getString turns numbers and booleans into text, e.g. 12 becomes "12", and the numeric
        // getters also accept numeric strings.
        if (type == String.class) return json.getString(key);
        if (type == int.class || type == Integer.class) return json.getInt(key);
        if (type == long.class || type == Long.class) return json.getLong(key);
        if (type == boolean.class || type == Boolean.class) return json.getBoolean(key);
        if (type == double.class || type == Double.class) return json.getDouble(key);
        if (type == float.class || type == Float.class) return (float) json.getDouble(key);
        if (type == String[].class) {
            JSONArray array = json.getJSONArray(key);
            String[] values = new String[array.length()];
            for (int i = 0; i < values.length; i++) {
                // Each element is stored with toString, so nested objects or arrays become their
                // JSON text; JSON null elements stay null.
                values[i] = array.isNull(i) ? null : array.get(i).toString();
            }
            return values;
        }
        if (type == JSONObject.class) return json.getJSONObject(key);
        if (type == JSONArray.class) return json.getJSONArray(key);
        // Any other type gets the raw JSON value, and if it doesn't fit, field.set throws, which
        // fillFields logs.
        return json.get(key);
    }
}
