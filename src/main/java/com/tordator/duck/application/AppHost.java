/*
 * Adapts MyApp to the common library's HostApp. Each getter reads app fields, package data or the
 * login state at the moment of the call, and falls back to an empty string or a default rather
 * than null. SDK start-up is the only part with state of its own, the sdkInitialized flag.
 */
package com.tordator.duck.application;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.ff.common.host.HostApp;
import com.ff.common.model.UserInfo;
import com.obvadex.reward.bi.SdkInitializer;
import com.tordator.duck.chuanshanjia.TtAdManager;
import com.valnebex.lib.AdInitializer;
import com.tordator.duck.utils.OaidHelper;

import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;

/**
 * What the app supplies to com.ff.common code through HostHolder.
 */
class AppHost implements HostApp {
    private final MyApp app;
    /**
     * Set only after all three SDK inits have returned, so an init that throws leaves it false and
     * the next call runs all three again.
     */
    private boolean sdkInitialized;

    AppHost(MyApp app) {
        this.app = app;
    }

    @Override
    public Context getContext() {
        return app;
    }

    @Override
    public OkHttpClient getHttpClient() {
        return app.httpClient;
    }

    @Override
    public String getAppId() {
        return app.getPackageName();
    }

    @Override
    public String getAppKey() {
        String key = app.getMetaData("APP_KEY");
        return key == null ? "" : key;
    }

    @Override
    public String getUserId() {
        return UserInfo.getUserId();
    }

    @Override
    public String getToken() {
        // Logged out, the token is an empty string and UserInfo's stored info is not read.
        return UserInfo.isLogined() ? UserInfo.getUserInfo().getToken() : "";
    }

    @Override
    public String getVersionName() {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public Handler getHandler() {
        // Static field filled in MyApp.onCreate; it is null if asked for before that.
        return MyApp.mainHandler;
    }

    @Override
    public String getOaid() {
        return OaidHelper.oaid == null ? "" : OaidHelper.oaid;
    }

    @Override
    public String getChannel() {
        String channel = app.getMetaData("CHANNEL");
        // Without CHANNEL meta-data the channel is reported as official.
        return channel == null ? "official" : channel;
    }

    @Override
    public boolean isDebugMode() {
        // Comes from the installed app's debuggable flag, and isReleaseMode is simply its
        // opposite.
        return (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public boolean isReleaseMode() {
        return !isDebugMode();
    }

    @Override
    public ExecutorService getExecutor() {
        return app.executor;
    }

    @Override
    public void initSdk() {
        if (sdkInitialized)
            return;
        TtAdManager.initAdSdk(app);
        SdkInitializer.init(app);
        AdInitializer.init(app);
        sdkInitialized = true;
    }

    @Override
    public boolean isInitialized() {
        return sdkInitialized;
    }
}
