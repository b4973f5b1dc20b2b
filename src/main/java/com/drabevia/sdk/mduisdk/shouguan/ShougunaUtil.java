/*
 * Bundles a host Activity's task-SDK chores: choosing backend endpoints, building coin-request
 * credentials, prompting for usage access, prompting an uninstall, and reporting events. The
 * constructor writes the four static SgConstant URLs, so every report posts to the test or
 * production host picked by AdManager.isTestMode when the most recent instance was built. Both
 * sendMonitor overloads join device and user identifiers into a query-style string, pass it
 * through SignUtil.sign, and post only the URL-encoded result plus the SDK version.
 * uploadErrorCode instead hands a field map to HttpUtil. Network outcomes are only logged and
 * never retried.
 */
package com.drabevia.sdk.mduisdk.shouguan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import com.google.gson.Gson;
import com.drabevia.sdk.mduisdk.AdConstant;
import com.drabevia.sdk.mduisdk.AdManager;
import com.drabevia.sdk.mduisdk.ConfirmDialog;
import com.drabevia.sdk.mduisdk.HttpCallback;
import com.drabevia.sdk.mduisdk.TipActivity;
import com.drabevia.sdk.mduisdk.UninstallDialog;
import com.drabevia.sdk.mduisdk.util.UsageAccessUtil;
import com.drabevia.sdk.mduisdk.util.DeviceUtil;
import com.drabevia.sdk.mduisdk.util.HttpUtil;
import com.drabevia.sdk.mduisdk.util.LogUtil;
import com.drabevia.sdk.mduisdk.util.SignUtil;
import com.drabevia.sdk.mduisdk.util.SpUtil;
import com.drabevia.sdk.mduisdk.util.ToastUtil;
import com.mdtmsdk.module.ad.StyleAdEntity;
import com.mdtmsdk.module.coin.CoinRequestInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ShougunaUtil {
    public static final String TAG = "ShougunaUtil";
    private Activity mActivity;
    /**
     * Shared with the nested callbacks and the delayed runnable in requestUsagesPermission, which
     * read this field rather than a captured copy, so a later call that replaces it redirects them
     * to the new dialog.
     */
    private ConfirmDialog dialog;

    private String uninstallMsg = "请先卸载本地应用再下载";
    private UninstallDialog uninstallDialog;

    /**
     * Overwrites static SgConstant fields on every construction, so all instances share whichever
     * URL set was written last.
     */
    public ShougunaUtil(Activity activity) {
        this.mActivity = activity;
        //测试URL
        if (AdManager.isTestMode) {
            SgConstant.USER_TASK_URL = "https://testad.sdk-host.example/api/sgtask/usertask";
            SgConstant.MONITOR_URL = "https://testad.sdk-host.example/api/sgtask/monitor";
            SgConstant.SUBMIT_TASK_URL = "https://testad.sdk-host.example/api/sgtask/submitbatchtask";
            SgConstant.ORDER_OK_URL="https://testad.sdk-host.example/api/sgtask/orderok";
        } else {
            //正式URL
            SgConstant.USER_TASK_URL = "https://ad.sdk-host.example/api/sgtask/usertask";
            SgConstant.MONITOR_URL = "https://ad.sdk-host.example/api/sgtask/monitor";
            SgConstant.SUBMIT_TASK_URL = "https://ad.sdk-host.example/api/sgtask/submitbatchtask";
            SgConstant.ORDER_OK_URL="https://ad.sdk-host.example/api/sgtask/orderok";
        }
    }

    /**
     * The account id comes from shared preferences and falls back to 0, giving "0" when nothing is
     * stored; the login key depends on test mode.
     */
    public CoinRequestInfo getCoinInfo() {
        CoinRequestInfo coinInfo = new CoinRequestInfo();
        coinInfo.accountId = SpUtil.getInt(mActivity, AdConstant.SP_NAME, AdConstant.KEY_ACCOUNT_ID, 0) + "";
        coinInfo.loginKey = "YOUR_LOGIN_KEY";
        if (AdManager.isTestMode) {
            coinInfo.loginKey = "YOUR_TEST_LOGIN_KEY";
        }
        return coinInfo;
    }

    public void requestUsagesPermission() {
        // The usage-access settings action used below exists from Lollipop onward, so older
        // devices never see the prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Prompts only while UsageAccessUtil.step is true and stepIndex is false.
            if (UsageAccessUtil.step(mActivity) && !UsageAccessUtil.stepIndex(mActivity)) {
                final String appName = AdManager.getInstance(mActivity).getValue("app_name");
                String iconUrl = AdManager.getInstance(mActivity).getValue("iconUrl");
                dialog = new ConfirmDialog(mActivity, null, "请开启" + appName + "有权查看使用情况权限", new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSure() {
                        // Re-checked at tap time because the state may have changed while the
                        // dialog was open.
                        if (UsageAccessUtil.step(mActivity) && !UsageAccessUtil.stepIndex(mActivity)) {
                            // Opens the system usage-access screen, then starts TipActivity with
                            // the app name on top of it.
                            mActivity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                            Intent intent = new Intent(mActivity, TipActivity.class);
                            intent.putExtra("name", appName);
                            mActivity.startActivity(intent);

                            // After 1200 ms the same dialog switches to a result state, so when
                            // the user comes back it asks them to confirm the setting.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.showResult("设置好了");
                                }
                            }, 1200);
                            // Replaces the first callback, so the next confirm press checks the
                            // permission instead of opening settings again.
                            dialog.setCallback(new ConfirmDialog.ConfirmCallback() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onSure() {
                                    // If access still is not granted, a toast tells the user; the
                                    // dialog is dismissed either way.
                                    if (!UsageAccessUtil.stepIndex(mActivity)) {
                                        ToastUtil.show(mActivity, "还没有设置好哦");
                                        dialog.dismiss();
                                    }
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                });
                dialog.show(appName, iconUrl);
            }
        }
    }

    /**
     * Reports one task event. For example, reportType "show" and taskType 2 give a string starting
     * "cid=…&imei=…&cuid=…&reportType=show&AdEntity={json}&taskType=2" and ending "&video=1"; the
     * values are not URL-encoded before signing.
     */
    public void sendMonitor(String reportType, final StyleAdEntity AdEntity, int taskType, String adAppReportResult, final String order_id) {

        String cid = AdManager.getInstance(mActivity).getValue(AdConstant.CID);
        String imei = DeviceUtil.getImei(mActivity);
        String cuid = AdManager.getInstance(mActivity).getValue(AdConstant.CUID);
        String param = "cid=" + cid + "&imei=" + imei + "&cuid=" + cuid
                + "&reportType=" + reportType + "&AdEntity=" + new Gson().toJson(AdEntity) + "&taskType=" + taskType
                + "&AdAppReportResult=" + adAppReportResult + "&order_id=" + order_id+ "&video="+1;
        // The plain fields are replaced by their signed form, so the server receives them only
        // through SignUtil's output; sdkversion is appended unsigned.
        param = "sign=" + URLEncoder.encode(SignUtil.sign(param));
        param = param + "&sdkversion=" + AdManager.SDK_VERSION;
        HttpUtil.post(SgConstant.MONITOR_URL, param, new HttpCallback() {
            @Override
            public void onFailure() {
                LogUtil.debug(TAG, "sendMonitor onFailure ");
            }

            @Override
            public void onFailure(String exception) {
                LogUtil.debug(TAG, "sendMonitor onFailure response:" + exception);
            }

            @Override
            public void onSuccess(String response) {
               LogUtil.debug(TAG, "sendMonitor onSuccess response:" + response);
            }
        });
    }

    //上报
    public void sendMonitor(String reportType, final StyleAdEntity AdEntity, int taskType, String adAppReportResult,
                            String fromClose,String toNewPage,final String order_id) {
        LogUtil.debug(TAG,"reportType:"+reportType+"   fromClose:"+fromClose+"   toNewPage:"+toNewPage);
        String cid = AdManager.getInstance(mActivity).getValue(AdConstant.CID);
        String imei = DeviceUtil.getImei(mActivity);
        String cuid = AdManager.getInstance(mActivity).getValue(AdConstant.CUID);
        String param = "cid=" + cid + "&imei=" + imei + "&cuid=" + cuid
                + "&reportType=" + reportType + "&AdEntity=" + new Gson().toJson(AdEntity) + "&taskType=" + taskType
                + "&AdAppReportResult=" + adAppReportResult + "&order_id=" + order_id+ "&video="+1
                + "&fromClose="+fromClose+ "&toNewPage="+toNewPage;
        param = "sign=" + URLEncoder.encode(SignUtil.sign(param));
        param = param + "&sdkversion=" + AdManager.SDK_VERSION;
        HttpUtil.post(SgConstant.MONITOR_URL, param, new HttpCallback() {
            @Override
            public void onFailure() {
                LogUtil.debug(TAG, "sendMonitor onFailure ");
            }

            @Override
            public void onFailure(String exception) {
                LogUtil.debug(TAG, "sendMonitor onFailure response:" + exception);
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.debug(TAG, "sendMonitor onSuccess response:" + response);
            }
        });
    }

    public void showUninstallDialog(final String mPackageName) {
        // The dialog and its callback are built once, so the package removed on confirm is the one
        // passed on the first call; later calls only show it again.
        if (uninstallDialog == null) {
            uninstallDialog = new UninstallDialog(mActivity, null, uninstallMsg, new UninstallDialog.UninstallCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSure() {
                    // ACTION_DELETE with a package: URI asks the system to uninstall that app, and
                    // the user must confirm in the system UI.
                    Intent intent = new Intent(Intent.ACTION_DELETE);
                    intent.setData(Uri.parse("package:" + mPackageName));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                }
            });
            uninstallDialog.setSureText("卸载");
            uninstallDialog.setCancelText("取消");
        }
        uninstallDialog.show();
    }

    /**
     * Sends the caller's ErrorCode along with identifiers, adding fields that depend on type; any
     * other type sends only the common fields plus ErrorCode.
     */
    public void uploadErrorCode(int ErrorCode, String type, String task_type, String order_id, int displayTime, String uniqueKey, int closeType) {
        String cid = AdManager.getInstance(mActivity).getValue(AdConstant.CID);
        String imei = DeviceUtil.getImei(mActivity);
        String cuid = AdManager.getInstance(mActivity).getValue(AdConstant.CUID);
        // A fixed class-name string, sent as the url_activity field with every upload.
        String url_activity = "com.drabevia.sdk.mduisdk.shouguan.CpaWebNewActivity";

        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("cid", cid);
        map.put("imei", imei);
        map.put("cuid", cuid);
        map.put("url_activity", url_activity);
        // Same stored account id as getCoinInfo, "0" when none is saved.
        map.put("accountId", SpUtil.getInt(mActivity, AdConstant.SP_NAME, AdConstant.KEY_ACCOUNT_ID, 0) + "");
        if ("sgtask.submitbatchtask".equals(type)) {
            map.put("order_id", order_id);
            map.put("displayTime", displayTime);
            map.put("mUniqueKey", uniqueKey);
            map.put("task_type", task_type);

        } else if ("sgtask.gettasks".equals(type)) {
            map.put("loginKey", "YOUR_LOGIN_KEY");
            map.put("versionCode", 1);
            map.put("productId", AdManager.isTestMode ? 8002 : 8002);
        }else if ("sgtask.orderok".equals(type)){
            map.put("order_id", order_id);
            map.put("displayTime", displayTime);
            map.put("mUniqueKey", uniqueKey);
            // closeType is sent under the openTime key.
            map.put("openTime", closeType);
        }
        map.put("ErrorCode", ErrorCode);

      LogUtil.info(TAG, "map:" +map);

        HttpUtil.post(map, mActivity, new HttpCallback() {
            @Override
            public void onFailure() {
                LogUtil.debug(TAG, "uploadErrorCode onFailure:");
            }

            @Override
            public void onFailure(String exception) {
                LogUtil.debug(TAG, "uploadErrorCode onFailure:" + exception);
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.info(TAG, "uploadErrorCode onSuccess:" + response);
            }
        });
    }
}
