/*
 * init fills the shared ZkGlobal with a context, a zkad folder under the app cache directory and
 * the debug flag. The singleton then hands out a new ZKAdNative on each call, each with its own
 * state.
 */
package com.obvadex.zkad.managers;

import android.content.Context;

import com.obvadex.zkad.global.ZkGlobal;

import java.io.File;

/** Entry of the direct-ad (ZK) part: init once, then one ZKAdNative per load. */
public class ZKAdManagerHolder {
    private static final ZKAdManagerHolder INSTANCE = new ZKAdManagerHolder();

    public static ZKAdManagerHolder get() {
        return INSTANCE;
    }

    public static void init(Context context, boolean debug) {
        ZkGlobal global = ZkGlobal.getInstance();
        // Prefers the application context so a passed activity is not kept globally; falls back to
        // the given one.
        global.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        global.path = new File(context.getCacheDir(), "zkad").getPath();
        global.debug = debug;
    }

    public ZKAdNative createZKAdNative() {
        return new ZKAdNative();
    }
}
