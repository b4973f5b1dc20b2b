/*
 * Asks the server at AdConfig's init URL for the SDK's settings. On success it marks the SDK
 * initialised, and also the OPT SDK when the answer enables it.
 */
package com.obvadex.ad.util;

import android.content.Context;

import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.net.HttpClient;
import com.obvadex.admediation.interfaces.DnInitCallBack;

/** Fetches the SDK's init settings from the ad server. */
public class AdSdkStarter {
    public static void start(Context context) {
        HttpClient.requestInit(context, AdConfig.getInstance().initUrl, new DnInitCallBack() {
            @Override
            public void success(boolean openIntOpt) {
                AdConfig.onSdkInitialized();
                // The OPT step runs only after the general init notice, and only when the server
                // set openIntOpt.
                if (openIntOpt) {
                    AdConfig.onOptSdkInitialized();
                }
            }

            @Override
            public void fail(String msg) {
                // A failure is only logged; nothing here retries.
                AdLog.d(true, "init fail: " + msg);
            }
        });
    }
}
