// Stand-in for the JD (JadYun) ad SDK (not served on Maven Central): init records the config and the privacy controller, and succeeds.
package com.jd.ad.sdk;

import android.app.Application;

import com.jd.ad.sdk.widget.JadCustomController;

public class JadYunSdk {
    private static JadYunSdkConfig config;
    private static JadCustomController controller;

    public static void init(Application application, JadYunSdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static void setCustomController(JadCustomController customController) {
        controller = customController;
    }
}
