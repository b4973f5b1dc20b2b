/*
 * Builds, signs and sends every task, sign-in and ad request of the SDK through one shared client.
 * Each request method starts from buildBaseParams, may add a BusParam object, turns the JSON into
 * a string and passes it to sign. sign encrypts the string with a key taken from the configured
 * app id and channel id, and it also refreshes appKey2. The encrypted text becomes the request
 * body and appKey2 is sent as the appKey parameter, so sign must run before the request is built.
 * Replies go to a handler object for each endpoint. When building or sending throws, most methods
 * report failure or empty lists to the listener directly.
 */
package com.zaltavia.sdk;

import android.os.SystemClock;

import com.yj.mcsdk.annotation.Keep;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.manager.SdkConfig2;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.module.aso.list.AsoTaskInfoImpl;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.module.cpa.CpaTaskInfoImpl;
import com.yj.mcsdk.module.mytask.list.MyTaskInfo;
import com.yj.mcsdk.http.StringBody;
import com.yj.mcsdk.http.UploadSupport;
import com.yj.mcsdk.util.CryptoUtil;
import com.yj.mcsdk.util.DeviceId;
import com.yj.mcsdk.util.DeviceUtils;
import com.yj.mcsdk.util.EmulatorUtil;
import com.yj.mcsdk.util.Logger;
import com.yj.mcsdk.util.NetworkUtil;
import com.yj.mcsdk.util.RootUtil;
import com.yj.mcsdk.util.TimeUtil;
import com.yj.mcsdk.util.ToastHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将所有的网络请求集合到此类
 */
public class ApiClient {
    /**
     * Refreshed from the configured app id on every sign call and sent as the appKey parameter; it
     * is null until the first request has been signed.
     */
    private String appKey2 = null;
    /**
     * Channel id captured by sign; only its last four characters go into the encryption key.
     */
    private String signKey = null;

    private static ApiClient instance;

    /**
     * Creates the single shared client on the first call; later calls return that same object.
     */
    @Keep
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Single-method listener used by boostAsoTask; the catch path passes false when the request
     * cannot be built or sent.
     */
    public interface ResultCallback {
        /**
         * 操作是否成功
         *
         * @param isSuccess
         */
        public void onFinish(boolean isSuccess);
    }

    /**
     * 返回基层的参数结构
     *
     * @return
     */
    public JSONObject buildBaseParams() throws JSONException {
        // Every request body starts from these five fields. DeveloperAppKey takes the config's app
        // id, DeveloperUserId takes its app key, and Version is always 200.
        JSONObject json = new JSONObject();
        json.put("DeveloperAppKey", SdkConfig2.getInstance().getAppId());
        json.put("DeveloperUserId", SdkConfig2.getInstance().getAppKey());
        json.put("DeviceNo", DeviceId.getDeviceId());
        json.put("ReqTime", TimeUtil.getReqTime());
        json.put("Version", 200);
        return json;
    }

    /**
     * 获取设备信息
     *
     * @return ret msg
     */
    public String getDeviceInfo() {
        try {
            // Builds a JSON snapshot of the device and returns it unsigned; any exception while
            // collecting a value yields an empty string instead.
            JSONObject json = ApiClient.getInstance().buildBaseParams();
            JSONObject busParam = new JSONObject();
            json.put("BusParam", busParam);
            busParam.put("DeviceOsVer", android.os.Build.VERSION.RELEASE); // Android
            busParam.put("DeviceBrand", android.os.Build.BRAND); // BRAND
            // 1 when the network is connected, 2 otherwise.
            busParam.put("NetType", NetworkUtil.isConnected() ? 1 : 2);
            busParam.put("BSSID", NetworkUtil.getBssid()); // BSSID
            busParam.put("DeviceMsg", android.os.Build.VERSION.SDK_INT); // SDK_INT
            busParam.put("IsSimulator", EmulatorUtil.isEmulator());
            busParam.put("IsRoot", RootUtil.isRoot());
            busParam.put("CpuInfo", DeviceUtils.getCpuProcessor()); // Cpu
            busParam.put("DeviceManufacturer",
                    android.os.Build.MANUFACTURER); // manufacturer
            busParam.put("IsSim", DeviceUtils.hasSim());
            busParam.put("DeveloperAppPackName", ActivityTracker.getApplicationContext()
                    .getApplicationInfo().packageName);
            busParam.put("DeviceTypeName", android.os.Build.MODEL); // MODEL
            // These status flags are always sent as false, except InfoMismatchingStatus, which is
            // true when DeviceUtils reports that no market app is installed.
            busParam.put("TamperStatus", false);
            busParam.put("InfoMismatchingStatus",
                    !DeviceUtils.isMarketInstalled());
            busParam.put("BootTimeStatus", false);
            busParam.put("LimitMismatchingStatus", false);
            busParam.put("BatteryAbnormalStatus", false);
            busParam.put("Morethan12HoursStatus", false);

            // Whole seconds since boot, truncated: an elapsedRealtime of 7,200,500 ms gives 7200.
            busParam.put("BootTime", SystemClock.elapsedRealtime() / 1000);
            busParam.put("IsCharging", DeviceUtils.isCharging());
            busParam.put("RemainingBattery", DeviceUtils.getBatteryLevel());
            // Sent as the constant 3600 on every call.
            busParam.put("ScreenActivation", 3600);

            return json.toString();

        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 签到推广
     *
     * @param taskId
     * @param callback
     */
    public void signInTask(final int taskId, final SDKManager.ApplySignTaskListener callback) {
        try {
            JSONObject json = buildBaseParams();
            JSONObject busParam = new JSONObject();
            busParam.put("TaskId", taskId);
            json.put("BusParam", busParam);
            // The TaskId goes inside BusParam. Signing before the request is built is what fills
            // appKey2 for the addParam call below.
            String signedRequest = sign(json.toString());

            UploadSupport.createRequest(ApiUrls.signInUrl())
                    .setBody(new StringBody(signedRequest))
                    .addParam("appKey", appKey2)
                    .execute(new ApplySignTaskStatusCallback(ApiClient.this, callback));
        } catch (Exception e) {
            // A null listener is tolerated here, unlike the list loaders, which call their
            // listener on failure without a null check.
            if (callback != null) {
                callback.onFinish(false);
            }
            ToastHelper.getInstance().hide("失败4:" + ApiUrls.signInUrl());

        }
    }

    /**
     * 获取ASO列表
     *
     * @param callback
     */
    public void loadAsoTaskList(final SDKManager.AsoTaskListListener callback) {
        // The list is created here and handed to the response handler. On failure the same
        // instance reaches the listener still empty.
        final ArrayList<AsoTaskInfo> tasks = new ArrayList<AsoTaskInfo>();
        try {
            JSONObject json = buildBaseParams();
            // No BusParam is sent; the base fields alone go to the list endpoint.
            String signedRequest = sign(json.toString());
            UploadSupport.createRequest(ApiUrls.asoListUrl())
                    .setBody(new StringBody(signedRequest))
                    .addParam("appKey", appKey2)
                    .execute(new AsoTaskListResponseHandler(ApiClient.this, tasks, callback));

        } catch (Exception e) {
            callback.onLoaded(tasks);
            ToastHelper.getInstance().hide("失败4:" + ApiUrls.asoListUrl());
        }
    }

    /**
     * 获取CPA列表
     *
     * @param callback
     */
    public void loadCpaTaskList(final SDKManager.CpaTaskListListener callback) {

        // Same flow as loadAsoTaskList: the list reaches the listener through CpaTaskListCallback,
        // or empty from the catch block.
        final ArrayList<CpaTaskInfo> tasks = new ArrayList<CpaTaskInfo>();

        try {
            JSONObject json = buildBaseParams();
            String signedRequest = sign(json.toString());

            UploadSupport.createRequest(ApiUrls.cpaListUrl())
                    .setBody(new StringBody(signedRequest))
                    .addParam("appKey", appKey2)
                    .execute(new CpaTaskListCallback(ApiClient.this, tasks, callback));
        } catch (Exception e) {
            callback.onLoaded(tasks);
            ToastHelper.getInstance().hide("失败4:" + ApiUrls.cpaListUrl());
        }
    }

    /**
     * 获取签到推广列表
     *
     * @param callback
     */
    public void loadSignTaskList(final SDKManager.SignTaskListListener callback) {

        // Three untyped lists are handed to SignTaskListCallback. On failure all three reach the
        // listener empty, in the order tasks, nextdayTasks, afternextdayTasks.
        final ArrayList tasks = new ArrayList();
        final ArrayList nextdayTasks = new ArrayList();
        final ArrayList afternextdayTasks = new ArrayList();

        try {
            JSONObject json = buildBaseParams();
            String signedRequest = sign(json.toString());
            UploadSupport.createRequest(ApiUrls.signInListUrl())
                    .setBody(new StringBody(signedRequest))
                    .addParam("appKey", appKey2)
                    .execute(new SignTaskListCallback(ApiClient.this, tasks, nextdayTasks, afternextdayTasks, callback));
        } catch (Exception e) {
            callback.onLoaded(tasks, nextdayTasks, afternextdayTasks);
            ToastHelper.getInstance().hide("失败4:" + ApiUrls.signInListUrl());
        }
    }

    /**
     * 释放签到推广
     *
     * @param taskId
     * @param callback
     */
    public void releaseSignInTask(int taskId,
                                  final SDKManager.ApplySignTaskListener callback) {

        // Same request shape as signInTask, a TaskId in BusParam, but sent to the release endpoint
        // with its own handler.
        try {
            JSONObject json = buildBaseParams();
            JSONObject busParam = new JSONObject();
            busParam.put("TaskId", taskId);
            json.put("BusParam", busParam);
            String signedRequest = sign(json.toString());

            UploadSupport.createRequest(ApiUrls.releaseSignInUrl())
                    .setBody(new StringBody(signedRequest))
                    .addParam("appKey", appKey2)
                    .execute(new ApplySignTaskCheckCallback(ApiClient.this, callback));
        } catch (Exception e) {
            if (callback != null) {
                callback.onFinish(false);
            }
            ToastHelper.getInstance().hide("失败4:" + ApiUrls.signInUrl());

        }
    }

    /**
     * 申请签到推广
     */
    public void applySignInTask(int taskId, final SDKManager.ApplySignTaskListener callback) {

        // Same TaskId payload as signInTask; only the endpoint and handler differ.
        try {
            JSONObject json = buildBaseParams();
            JSONObject busParam = new JSONObject();
            busParam.put("TaskId", taskId);
            json.put("BusParam", busParam);
            String signedRequest = sign(json.toString());
            UploadSupport.createRequest(ApiUrls.applySignInUrl())
                    .setBody(new StringBody(signedRequest))
                    .addParam("appKey", appKey2)
                    .execute(new ApplySignTaskResultCallback(ApiClient.this, callback));
        } catch (Exception e) {
            if (callback != null) {
                callback.onFinish(false);
            }
            ToastHelper.getInstance().hide("失败4:" + ApiUrls.signInListUrl());
        }
    }

    /**
     * 获取自己提交的推广信息
     */
    public void loadAsoAuditingTaskList(final SDKManager.AsoAuditingTaskListListener callback) {
        // The auditing, passed and unpassed lists are separate instances given to the handler. On
        // failure the listener gets all three empty.
        final ArrayList<MyTaskInfo> auditingTask = new ArrayList<MyTaskInfo>();
        final ArrayList<MyTaskInfo> passTask = new ArrayList<MyTaskInfo>();
        final ArrayList<MyTaskInfo> unPassTask = new ArrayList<MyTaskInfo>();

        try {
            JSONObject json = buildBaseParams();
            String signedRequest = sign(json.toString());
            UploadSupport.createRequest(ApiUrls.auditingListUrl())
                    .setBody(new StringBody(signedRequest))
                    .addParam("appKey", appKey2)
                    .execute(new AsoAuditingTaskListCallback(ApiClient.this, auditingTask, passTask, unPassTask, callback));
        } catch (Exception e) {
            callback.onLoaded(auditingTask, passTask, unPassTask);
            ToastHelper.getInstance().hide("失败4:" + ApiUrls.asoListUrl());
        }
    }

    /**
     * att 广告
     *
     * @param count    信息流个数
     * @param callback
     */
    public void pullAds(int position, int count, SDKManager.AdListener callback) {
        // The one-element arrays give the handler slots it can fill with one AsoTaskInfoImpl and
        // one CpaTaskInfoImpl, alongside the ad list.
        final ArrayList list = new ArrayList();
        final AsoTaskInfoImpl[] bannerOfAso = new AsoTaskInfoImpl[1];
        final CpaTaskInfoImpl[] popupOfCpa = new CpaTaskInfoImpl[1];

        try {
            JSONObject json = buildBaseParams();
            JSONObject busParam = new JSONObject();
            // The key is sent spelled Positon; renaming it changes the request body the endpoint
            // receives.
            busParam.put("Positon", position); //广告位
            busParam.put("Count", count);
            json.put("BusParam", busParam);

            String signedRequest = sign(json.toString());
            UploadSupport.createRequest(ApiUrls.adPullUrl())
                    .setBody(new StringBody(signedRequest))
                    .addParam("appKey", appKey2)
                    .execute(new AdAndTaskLoadCallback(ApiClient.this, list, bannerOfAso, popupOfCpa, callback));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 领取广告的赏金
     */
    public void reportAdPrize(String adUrl,
                              final SDKManager.ReportAdListener callback) {

        try {
            JSONObject json = buildBaseParams();
            JSONObject busParam = new JSONObject();
            // The ad URL is the only business field sent to the prize endpoint.
            busParam.put("AdUrl", adUrl);
            json.put("BusParam", busParam);
            String signedRequest = sign(json.toString());

            UploadSupport.createRequest(ApiUrls.adPrizeUrl())
                    .setBody(new StringBody(signedRequest))
                    .addParam("appKey", appKey2)
                    .execute(new ReportAdResponseHandler(ApiClient.this, callback));
        } catch (Exception e) {
            if (callback != null) {
                callback.onFinish(false);
            }
            ToastHelper.getInstance().hide("失败4:" + ApiUrls.adPrizeUrl());

        }
    }

    /**
     * ASO任务加强功能
     *
     * @param taskId           任务ID
     * @param boostStep
     * @param screenshotPaths
     * @param callback
     */
    public void boostAsoTask(int taskId, int boostStep,
                             ArrayList<String> screenshotPaths,
                             final ResultCallback callback) {
        try {
            JSONObject json = buildBaseParams();
            JSONObject busParam = new JSONObject();
            busParam.put("BoostStep", boostStep);
            busParam.put("TaskId", taskId);

            // Screenshot paths go into the array by index, so their order is kept. A null list
            // sends an empty array rather than leaving the field out.
            JSONArray temp = new JSONArray();
            if (screenshotPaths != null) {
                for (int i = 0; i < screenshotPaths.size(); i++) {
                    temp.put(i, screenshotPaths.get(i));
                }
            }
            busParam.put("ScreenshotPaths", temp);

            json.put("BusParam", busParam);
            String signedRequest = sign(json.toString());
            // Logs the plain JSON before encryption, not the signed body.
            Logger.log(json.toString());

            // The reply is handled by ApplySignTaskResponseHandler together with this method's
            // ResultCallback.
            UploadSupport.createRequest(ApiUrls.asoBoostUrl())
                    .setBody(new StringBody(signedRequest))
                    .addParam("appKey", appKey2)
                    .execute(new ApplySignTaskResponseHandler(ApiClient.this, callback));
        } catch (Exception e) {
            ToastHelper.getInstance().hide("失败4:" + ApiUrls.asoListUrl());
            if (callback != null) {
                callback.onFinish(false);
            }
        }
    }


    /**
     * 给数据签名
     *
     * @param json
     * @return
     */
    public String sign(String json) {
        // Reads the app id into appKey2 before the key is built. This is why every request method
        // signs first and only then adds appKey2 as a parameter.
        appKey2 = SdkConfig2.getInstance().getAppId();
        this.signKey = SdkConfig2.getInstance().getChannelId();
        // The key joins the first four characters of the app id and the last four of the channel
        // id: app id abcdefgh and channel id 12345678 give abcd5678. An id shorter than four
        // characters makes substring throw, and a null id throws too; the callers' catch blocks
        // handle these.
        final String key = appKey2.substring(0, 4)
                + signKey.substring(
                signKey.length() - 4, signKey.length());
        // Returns the encrypted JSON text that callers use as the request body.
        return CryptoUtil.encrypt(json, key);
    }

}
