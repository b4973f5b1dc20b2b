/*
 * Holds state shared across the direct-ad code: the main-thread handler used to post view updates,
 * the app context, the image cache folder and a debug flag. There is only one instance, created
 * when the class loads; its fields are public and changed in place.
 */
package com.obvadex.zkad.global;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Process-wide state of the direct-ad (ZK) part: main-thread handler, app context, image cache folder. */
public class ZkGlobal {
    private static final ZkGlobal INSTANCE = new ZkGlobal();

    /**
     * Bound to the main Looper, so anything posted here runs on the UI thread, such as bitmaps
     * from NativeInformationAd.loadInto.
     */
    public final Handler zkgLobalHandler = new Handler(Looper.getMainLooper());
    public Context context;
    /** Folder of cached ad images; empty until ZKAdManagerHolder.init. */
    public String path = "";
    public boolean debug;

    public static ZkGlobal getInstance() {
        return INSTANCE;
    }
}
