/*
 * Preference keys and base addresses of the task-wall SDK; each URL method builds its address from
 * host() at call time.
 */
package com.drabevia.sdk.mduisdk;

/** Keys and addresses of the task-wall SDK. */
public class AdConstant {
    public static final String SP_NAME = "mduisdk";
    public static final String KEY_ACCOUNT_ID = "account_id";
    public static final String CID = "cid";
    public static final String CUID = "cuid";
    public static final String APP_KEY = "app_key";
    public static final String APP_NAME = "app_name";
    public static final String HOST = "https://ad.sdk-host.example";
    public static final String TEST_HOST = "https://testad.sdk-host.example";

    /**
     * Reads AdManager.isTestMode on every call, so switching it changes all later URLs; for
     * example, taskListUrl then becomes TEST_HOST plus /h5/tasklist.
     */
    static String host() {
        return AdManager.isTestMode ? TEST_HOST : HOST;
    }

    public static String reportUrl() {
        return host() + "/api/sdk/report";
    }

    public static String taskListUrl() {
        return host() + "/h5/tasklist";
    }

    public static String weChatTaskUrl() {
        return host() + "/h5/wechattask";
    }
}
