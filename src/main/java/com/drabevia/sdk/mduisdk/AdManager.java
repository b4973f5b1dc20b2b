/*
 * A process-wide instance holds cid, cuid, the app key and the app name in a map mirrored to the
 * mduisdk preferences. The constructor loads them, put writes both map and preferences, and open
 * builds a signed query from cid and cuid for ShouGuanWebActivity. init, or values saved earlier,
 * must exist before a task list opens, and onAppExit drops the instance so that the next
 * getInstance reloads from preferences.
 */
package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drabevia.sdk.mduisdk.shouguan.ShouGuanWebActivity;
import com.drabevia.sdk.mduisdk.util.LogUtil;
import com.drabevia.sdk.mduisdk.util.SignUtil;
import com.drabevia.sdk.mduisdk.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the task-wall SDK: keeps the app's id, key, user id and name (also in preferences) and
 * opens the task-list pages with a signed query of them.
 */
public class AdManager {
    /**
     * Sent as sdkversion in every task-list query.
     */
    public static final String SDK_VERSION = "2.3.2";
    public static boolean isTestMode = false;
    private static AdManager instance;

    private final Context context;
    private final Map<String, String> values = new HashMap<>();

    private AdManager(Context context) {
        // The application context is kept where there is one, so the singleton does not hold on to
        // the calling activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        for (String key : new String[]{AdConstant.CID, AdConstant.CUID, AdConstant.APP_KEY, AdConstant.APP_NAME}) {
            values.put(key, SpUtil.getString(this.context, AdConstant.SP_NAME, key, ""));
        }
    }

    /**
     * Only the first call's context is used; later contexts are ignored until onAppExit clears the
     * instance.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /** Registers the app (appId, appKey) and the signed-in user; callback, when given, hears it is done. */
    public void init(Activity activity, String appId, String userId, String appKey, HttpCallback callback) {
        // activity is not used. The values are only stored, and callback hears onSuccess with an
        // empty body before init returns.
        put(AdConstant.CID, appId);
        put(AdConstant.CUID, userId);
        put(AdConstant.APP_KEY, appKey);
        LogUtil.debug("AdManager", "init cid=" + appId + " cuid=" + userId);
        if (callback != null) {
            callback.onSuccess("");
        }
    }

    public void setAppName(String name) {
        put(AdConstant.APP_NAME, name);
    }

    public String getValue(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    /**
     * null is stored as an empty string, and every change is written to preferences at once so
     * that a new instance reads it back.
     */
    private void put(String key, String value) {
        values.put(key, value == null ? "" : value);
        SpUtil.putString(context, AdConstant.SP_NAME, key, getValue(key));
    }

    public void openCommonTaskList(Activity activity) {
        open(activity, AdConstant.taskListUrl());
    }

    public void openWeChatTaskSetList(Activity activity) {
        open(activity, AdConstant.weChatTaskUrl());
    }

    private void open(Activity activity, String page) {
        // Without a cid and a cuid nothing opens; the attempt is only logged.
        if (getValue(AdConstant.CID).isEmpty() || getValue(AdConstant.CUID).isEmpty()) {
            LogUtil.info("AdManager", "open before init: " + page);
            return;
        }
        // Example: cid 7 and cuid u1 give cid=7&cuid=u1&sdkversion=2.3.2. The signature covers
        // exactly that string and is appended, URI-encoded, as sign.
        String query = "cid=" + getValue(AdConstant.CID) + "&cuid=" + getValue(AdConstant.CUID)
                + "&sdkversion=" + SDK_VERSION;
        String url = page + "?" + query + "&sign=" + Uri.encode(SignUtil.sign(query));
        Intent intent = new Intent(activity, ShouGuanWebActivity.class);
        intent.putExtra("URL", url);
        activity.startActivity(intent);
    }

    /** The app is closing: the next getInstance starts from the saved values again. */
    public void onAppExit() {
        // Locks the same class monitor as the synchronized getInstance, so clearing the instance
        // cannot interleave with creating it.
        synchronized (AdManager.class) {
            instance = null;
        }
    }
}
