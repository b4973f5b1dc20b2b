/*
 * Contract that the host application implements to give this library its context, HTTP client,
 * handler, executor, identity and build values, and SDK initialisation.
 */
package com.ff.common.host;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;

public interface HostApp {

    Context getContext();

    OkHttpClient getHttpClient();

    String getAppId();

    String getAppKey();

    String getUserId();

    String getToken();

    String getVersionName();

    Handler getHandler();

    String getOaid();

    String getChannel();

    boolean isDebugMode();

    boolean isReleaseMode();

    ExecutorService getExecutor();

    void initSdk();

    boolean isInitialized();

}
