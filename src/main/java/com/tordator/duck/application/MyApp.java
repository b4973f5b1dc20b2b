/*
 * Builds the app-wide objects in onCreate (main-thread Handler, cached thread pool, HTTP client)
 * and installs them as the library host. It then starts uninstall tracking, the OAID lookup and
 * the screen-off receiver, and reads install attribution on the pool. Other code reaches these
 * objects through static members or getInstance, which are filled only once onCreate has run.
 */
package com.tordator.duck.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.ff.common.host.HostHolder;
import com.ff.common.support.UninstallManager;
import com.tordator.duck.broadcast.ScreenOffReceiver;
import com.tordator.duck.utils.OaidHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The application. Its AppHost is the host of the common library (HostHolder); it can't be the
 * HostApp itself, as the framework's hidden Context.getUserId() returns int.
 */
public class MyApp extends Application {

    private static MyApp instance;
    public static Handler mainHandler;
    /** Install attribution: the invite code the install came with, ready once looked up. */
    public static final InstallInfo installInfo = new InstallInfo();

    public ExecutorService executor;
    OkHttpClient httpClient;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        // The Handler is bound to the main looper, so anything posted from pool threads runs on
        // the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        executor = Executors.newCachedThreadPool();
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // The host is installed before super.onCreate and before the start-up steps below, so
        // anything they run already finds a host.
        HostHolder.setHost(new AppHost(this));
        super.onCreate();

        UninstallManager.getInstance().init(this, executor);
        new OaidHelper().initOaid(this);
        registerReceiver(new ScreenOffReceiver(), new IntentFilter(Intent.ACTION_SCREEN_OFF));
        // The preferences are read on the pool, so installInfo may not be ready yet when onCreate
        // returns.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                installInfo.load(MyApp.this);
            }
        });
    }

    /**
     * Rounds half up: 3 dp at density 1.5 gives 4.5 + 0.5, which is cast to 5.
     */
    public int toPixels(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Returns null when the meta-data bundle or the key is missing or the lookup throws; each
     * caller picks its own default.
     */
    String getMetaData(String name) {
        try {
            Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : meta.getString(name);
        } catch (Exception e) {
            return null;
        }
    }

    public static class InstallInfo {
        public volatile boolean ready;
        private String inviteCode;

        /** The invite code saved with the first install ("install_invite_code"), if any. */
        void load(Context context) {
            inviteCode = PreferenceManager.getDefaultSharedPreferences(context).getString("install_invite_code", null);
            // ready is volatile and written after inviteCode, so a thread that sees ready true
            // also sees the loaded code; before that, the code reads as null.
            ready = true;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        @Override
        public String toString() {
            return "InstallInfo{ready=" + ready + ", inviteCode=" + inviteCode + "}";
        }
    }
}
