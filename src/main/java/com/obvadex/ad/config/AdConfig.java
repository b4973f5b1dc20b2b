/*
 * Holds one process-wide instance, created when the class loads. Its public mutable fields are
 * read and written directly by the rest of the SDK, with no locking. init(Context, boolean) fills
 * the device and app fields from the context. refreshConfig rebuilds the full URLs when the base
 * property changes, and saveConfig overlays timeouts and the dialog flag from the server's init
 * answer. The two on...Initialized methods set the readiness flags. The *Path fields hold only a
 * path, while the *Url fields already include the base.
 */
package com.obvadex.ad.config;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AppUtils;
import com.obvadex.b.utils.DnSpUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Process-wide state of the mediation SDK: server address and paths, device fields sent with each
 * request, init flags and timeouts. The server base is the system property {@code obvadex.api.base}.
 */
public class AdConfig {
    public static final String sdkVersion = "2.3.0";
    public static final int sdkVersionCode = 230;
    /** Latest request id per position id. */
    public static final Map<String, String> requestIds = new HashMap<>();
    private static final AdConfig INSTANCE = new AdConfig();

    /**
     * Created on the main looper when the class loads. handler is an alias of the same object, so
     * posting to either one runs on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler handler = mainHandler;

    /**
     * The property is read once at class load and falls back to the local address when unset. If
     * it is set later, only refreshConfig picks it up.
     */
    public String baseUrl = System.getProperty("obvadex.api.base", "http://localhost:8081");
    /**
     * serverUrl and serverHost start as copies of the base, and refreshConfig resets them together
     * with it.
     */
    public String serverUrl = baseUrl;
    public String serverHost = baseUrl;
    public String requestPath = "/api/ad/request";
    public String serverPath = "/api/ad/request";
    public String adPath = "/api/ad/request";
    public String apiPath = "/api/ad/request";
    public String aggregatePath = "/api/ad/request";
    public String rewardCachePath = "/api/ad/request";
    /** Reward videos ask for their network list here. */
    public String reportPath = "/api/ad/request";
    /** Ad events (AdDispatchTarget) go here. */
    public String eventPath = "/api/ad/report";
    /**
     * These URLs are built from the base at construction. Assigning baseUrl by hand does not
     * update them; only refreshConfig does.
     */
    public String ngaCloseUrl = baseUrl + "/api/ad/report";
    public String initUrl = baseUrl + "/api/ad/init";
    public String rewardUrl = baseUrl + "/api/ad/reward";
    public String biUrl = baseUrl + "/api/ad/bi";

    public String suuid = "";
    public String oaid = "";
    public String uuid = "";
    public String deviceId = "";
    public String appName = "";
    public String bundleId = "";
    public String semVer = "";
    public int deviceType = 1;
    public String model = Build.MODEL;
    public String make = Build.MANUFACTURER;
    public String osVersion = Build.VERSION.RELEASE;
    public String language = Locale.getDefault().getLanguage();
    public String operator = "";
    /**
     * These stay zero until init(Context, boolean) copies them from DisplayMetrics as pixels and
     * density dpi.
     */
    public int screenWidth;
    public int screenHeight;
    public int ppi;
    public float pxRatio = 1f;
    /** Interstitial width in tenths of the window width (10 = full width). */
    public int scale = 10;

    public boolean isFirstOpen = true;
    public boolean firstRunning = true;
    public boolean sdkInitialized;
    public boolean optSdkInitialized;
    public boolean supportDeepLink = true;
    public boolean interstitialShowAsDialog;

    /**
     * Several timeout fields share this default. saveConfig changes only requestTimeout,
     * splashTimeout and unionTimeout, so the others keep these values.
     */
    public int requestTimeout = 5000;
    public int timeout = 5000;
    public int timeOut = 5000;
    public int unionTimeout = 5000;
    public int splashTimeout = 5000;
    public int splashLoadTimeout = 5000;
    public int splashFetchDelay = 3000;
    public int fetchDelay = 3000;
    public int gdtFetchDelay = 3000;
    public int sigmobFetchDelay = 3000;

    public float expressViewWidth = 350f;
    public float expressViewHeight = 0f;
    public float expressRatio = 10f;
    public float aspectRatio = 1.78f;
    public float heightRatio = 0.56f;

    public String spHashKey = "obvadex_init_hash";
    public String spContentKey = "obvadex_init_content";
    public String spTimeKey = "obvadex_init_time";
    public String useCacheKey = "obvadex_use_cache";

    public String requestId = "";
    public String currentRequestId = "";
    public String rewardRequestId = "";
    public String rewardScene = "";
    public String rewardPageTag = "";
    public String rewardSourceId = "";
    public String rewardSourceTag = "";
    public String currentSource = "";
    public String adSource = "";
    public String adKey = "";
    public String adId = "";

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public static void init() {
        refreshConfig();
    }

    /** Fills the device fields from the context; {@code firstRun} resets the first-run flag. */
    public static void init(Context context, boolean firstRun) {
        AdConfig c = INSTANCE;
        // Width and height come from the display metrics at call time, so they reflect the
        // orientation at that moment.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        c.screenWidth = dm.widthPixels;
        c.screenHeight = dm.heightPixels;
        c.ppi = dm.densityDpi;
        c.pxRatio = dm.density;
        c.deviceId = AppUtils.getDeviceId(context);
        c.appName = AppUtils.getAppName(context);
        c.bundleId = context.getPackageName();
        c.semVer = AppUtils.getSemVer(context);
        // The flag is true only when the caller asks for it and the stored "isFirstRunning" value,
        // which defaults to true when absent, is still true. For example, firstRun true with a
        // stored false gives false. The cast assumes DnSpUtils returns a Boolean for that key.
        c.firstRunning = firstRun && (Boolean) DnSpUtils.get(context, "isFirstRunning", true);
        // An existing suuid is kept, so repeated init calls never replace it. Only a null or empty
        // value triggers a fresh read.
        if (c.suuid == null || c.suuid.isEmpty()) {
            c.suuid = AppUtils.getSuuid(context);
        }
    }

    /** Re-reads the server base from the system property. */
    public static void refreshConfig() {
        AdConfig c = INSTANCE;
        String base = System.getProperty("obvadex.api.base", "http://localhost:8081");
        // The URLs are rebuilt only when the property differs from the current base, so repeated
        // calls leave unchanged values alone. For example, a property of X gives baseUrl X and
        // initUrl X + "/api/ad/init". The *Path fields are never touched here.
        if (!base.equals(c.baseUrl)) {
            c.baseUrl = base;
            c.serverUrl = base;
            c.serverHost = base;
            c.ngaCloseUrl = base + "/api/ad/report";
            c.initUrl = base + "/api/ad/init";
            c.rewardUrl = base + "/api/ad/reward";
            c.biUrl = base + "/api/ad/bi";
        }
    }

    /** Applies the "init" object of the server's init answer. */
    public static void saveConfig(Context context, JSONObject init) {
        AdConfig c = INSTANCE;
        // The current value is passed as the opt fallback, so a missing key, or one of the wrong
        // type, leaves the field as it was.
        c.requestTimeout = init.optInt("requestTimeout", c.requestTimeout);
        c.splashTimeout = init.optInt("splashTimeout", c.splashTimeout);
        c.unionTimeout = init.optInt("unionTimeout", c.unionTimeout);
        c.interstitialShowAsDialog = init.optBoolean("interstitialShowAsDialog", c.interstitialShowAsDialog);
        AdLog.d(true, "saveConfig:" + init);
    }

    /**
     * Set once and never cleared in this class.
     */
    public static void onSdkInitialized() {
        INSTANCE.sdkInitialized = true;
    }

    public static void onOptSdkInitialized() {
        INSTANCE.optSdkInitialized = true;
    }
}
