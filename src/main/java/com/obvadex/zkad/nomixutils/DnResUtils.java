/*
 * Resolves a drawable id by name in the host app's package; getIdentifier returns 0 when no such
 * drawable exists.
 */
package com.obvadex.zkad.nomixutils;

import android.content.Context;

/** Drawable ids of the SDK looked up by name in the host app. */
public class DnResUtils {
    public static int getDrawable(String name, Context context) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
