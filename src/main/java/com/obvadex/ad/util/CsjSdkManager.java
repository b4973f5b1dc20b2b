/*
 * Remembers the last app id the CSJ SDK was started with, in one static field shared by the whole
 * process. A repeat call with that id skips straight to the success callback. The ad manager is
 * reachable under three equivalent names.
 */
package com.obvadex.ad.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;

/** Initialises the CSJ (Pangle) SDK once per app id and hands out its ad manager. */
public class CsjSdkManager {
    private static String initializedAppId;

    public static void init(Context context, String appId, boolean direct, DnCsjInitCallBack callBack) {
        try {
            // A null appId throws here and reaches initFail through the catch. A different id from
            // the last one starts the SDK again with the new config.
            if (!appId.equals(initializedAppId)) {
                TTAdConfig config = new TTAdConfig.Builder().appId(appId).useTextureView(true)
                        .allowShowNotify(true).debug(false).supportMultiProcess(false).build();
                TTAdSdk.init(context.getApplicationContext(), config);
                // Recorded only after TTAdSdk.init returns, so a throwing init leaves the old id
                // and is attempted again on the next call.
                initializedAppId = appId;
            }
            callBack.initSuccesss();
        } catch (Throwable e) {
            // The empty-string prefix turns a null exception message into the text "null" rather
            // than passing null on.
            callBack.initFail("" + e.getMessage());
        }
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    public static TTAdManager getManager() { return getAdManager(); }

    public static TTAdManager getInstance() { return getAdManager(); }
}
