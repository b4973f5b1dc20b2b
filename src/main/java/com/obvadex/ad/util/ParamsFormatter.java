/*
 * Text starting with '[' after trimming is parsed as an array and anything else as an object, both
 * indented by two spaces. On a parse failure the original untrimmed text comes back.
 */
package com.obvadex.ad.util;

import org.json.JSONArray;
import org.json.JSONObject;

/** Pretty-prints JSON text for the log; other text is returned as it is. */
public class ParamsFormatter {
    public static String format(String text) {
        if (text == null) {
            return "";
        }
        try {
            String t = text.trim();
            return t.startsWith("[") ? new JSONArray(t).toString(2) : new JSONObject(t).toString(2);
        } catch (Throwable e) {
            return text;
        }
    }
}
