/*
 * Wraps Uri query parsing, returning one parameter's decoded value, or an empty string when it is
 * absent.
 */
package com.drabevia.sdk.mduisdk.model;

import android.app.Activity;
import android.net.Uri;

/** Reads the parameters of the H5 page's mdtec:// commands. */
public class CpaWebModel {
    /** Bound to the page's activity (kept for the callers' signature; parsing needs no state). */
    public CpaWebModel(Activity activity) {
    }

    /** The decoded query parameter, or "" when absent. */
    public String getParam(Uri uri, String key) {
        // getQueryParameter throws for a non-hierarchical URI such as mailto:x; that case also
        // gives an empty string.
        try {
            String value = uri.getQueryParameter(key);
            return value == null ? "" : value;
        } catch (Throwable e) {
            return "";
        }
    }
}
