/*
 * Static helpers that pass task-list, init and exit calls to the AdManager instance obtained for
 * the given activity.
 */
package com.tordator.duck.midong;

import android.app.Activity;
import android.support.annotation.Keep;

import com.ff.common.host.HostHolder;
import com.drabevia.sdk.mduisdk.AdManager;

@Keep
public class MDSdkUtil {

    private static String appId = "YOUR_APP_ID";
    private static String appKey = "YOUR_APP_KEY";

    public static void openTaskList(Activity act) {
        AdManager.getInstance(act).openCommonTaskList(act);
    }

    public static void openNewsTaskList(Activity act){
    }

    public static void openWeChatTaskList(Activity act){
        //微任务列表 微信
        AdManager.getInstance(act).openWeChatTaskSetList(act);
    }

    /**
     * Tells the SDK the app is exiting.
     */
    public static void destroy(Activity activity) {
        AdManager.getInstance(activity).onAppExit();
    }

    /**
     * Passes the host's current user id together with the stored app id and key, then sets the
     * display name the SDK uses.
     */
    public static void init(Activity activity) {
        AdManager.getInstance(activity).init(activity, appId, HostHolder.getHost().getUserId(), appKey, null);
        AdManager.getInstance(activity).setAppName("滑板鸭");
    }
}
