/*
 * Runs the SDK's startup steps in a fixed order and logs how long they took in milliseconds. If
 * neither the support-v4 nor the AndroidX ContextCompat class exists, it aborts with a
 * RuntimeException before any setup. Failures in AdConfig.init and ZKAdManagerHolder.init are
 * printed and skipped, while exceptions from the other init calls propagate to the caller.
 */
package com.obvadex.reward.bi;

import android.content.Context;

import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AdSdkInitializer;
import com.obvadex.ad.util.AdSdkStarter;
import com.obvadex.ad.util.AppInfo2;
import com.obvadex.ad.util.SdkEnvironment;
import com.obvadex.ad.util.SessionIdProvider;
import com.obvadex.b.utils.ReflectUtils;
import com.obvadex.zkad.managers.ZKAdManagerHolder;

public class SdkInitializer {

    public static void init(Context context) {

        //记录初始化开始时间
        long StartTime = System.currentTimeMillis();
        AdLog.info("SDK VersionCode is :" + AdConfig.sdkVersionCode);
        //检查是否依赖了 SupportV4 或 AndroidX
        if (!ReflectUtils.classIsExist("android.support.v4.content.ContextCompat")
            && !ReflectUtils.classIsExist("androidx.core.content.ContextCompat")) {
            throw new RuntimeException(
                "当前App缺少SupportV4包支持或者AndroidX编译环境包支持，请看SDK文档说明！");
        }
        try {
            AdConfig.init(context, true);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        SdkEnvironment.init(context);
        try {
            ZKAdManagerHolder.init(context, true);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        SessionIdProvider.init(context);
        AdSdkStarter.start(context);

        AdSdkInitializer.init();
        AppInfo2.init();
        //计算初始化耗时
        AdLog.info(
            "SDK InitMethod time is :" + (System.currentTimeMillis() - StartTime));
    }

}
