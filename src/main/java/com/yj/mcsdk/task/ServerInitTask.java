/*
 * Step that sets up the SDK with the server. If SdkConfig2 already says it is initialized, it
 * returns true at once. Otherwise it posts the signed device info and stores the outcome as the
 * initialized flag. On success, the HasAso and HasCpa strings from the reply's BusParam object are
 * saved as the user id and the token. Failure gives false, which checkEnd rejects.
 */
package com.yj.mcsdk.task;

import com.zaltavia.sdk.ApiClient;
import com.zaltavia.sdk.ApiUrls;
import com.yj.mcsdk.http.UploadSupport;
import com.yj.mcsdk.http.StringBody;
import com.yj.mcsdk.http.HttpResult;
import com.yj.mcsdk.manager.SdkConfig2;
import com.yj.mcsdk.module.aso.list.detail.task.PushResult;
import com.yj.mcsdk.util.JsonBinder;
import com.yj.mcsdk.util.Logger;
import com.yj.mcsdk.util.ToastHelper;

import org.json.JSONObject;

public class ServerInitTask extends AbstractTask<Boolean, Boolean> {

    @Override
    protected Boolean execute(Boolean start, Boolean end, Task step, StepListener<Boolean, Boolean> listener) {
        if (SdkConfig2.getInstance().isInitialized()) {
            return true;
        }
        // A false result is stored as well, so a later run tries the server again.
        boolean b = initServerData();
        SdkConfig2.getInstance().setInitialized(b);
        return b;
    }

    @Override
    protected boolean checkEnd(Boolean end) {
        return super.checkEnd(end) && end != null && end;
    }

    private boolean initServerData() {
        try {
            String deviceInfo = ApiClient.getInstance().getDeviceInfo();
            Logger.log(deviceInfo);
            String signStr = ApiClient.getInstance().sign(deviceInfo);
            String appId = SdkConfig2.getInstance().getAppId();
            // The app id is sent under the name AppKey, and the same URL is given both to
            // createRequest and to setUrl.
            HttpResult<String, String> stringHttpResult = UploadSupport.createRequest(ApiUrls.getUrl())
                    .setBody(new StringBody(signStr))
                    .add("AppKey", appId)
                    .setUrl(ApiUrls.getUrl())
                    .execute(String.class, String.class);
            // A null result or a non-OK status falls through to false without a toast.
            if (stringHttpResult != null && stringHttpResult.isOk()) {
                Logger.log(stringHttpResult.getBody());
                // The body is parsed twice: into PushResult for the success flag and code, then as
                // a raw JSONObject to reach BusParam.
                PushResult pushResult = JsonBinder.fromJson(stringHttpResult.getBody(), PushResult.class);
                if (null != pushResult) {
                    if (pushResult.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(stringHttpResult.getBody());
                        // getJSONObject and getString throw JSONException when a key is missing.
                        // The catch below then shows a toast and returns false, and since both
                        // reads come first, neither the user id nor the token has been written.
                        JSONObject busParam = jsonObject.getJSONObject("BusParam");
                        String hasAso = busParam.getString("HasAso");
                        String hasCpa = busParam.getString("HasCpa");
                        SdkConfig2.getInstance().setUserId(hasAso);
                        SdkConfig2.getInstance().setToken(hasCpa);

                        Logger.log(pushResult.toString());
                        return true;
                    } else {
                        // Code 10003 fails without a toast, while any other code shows one. A null
                        // code throws here, and the catch below shows the toast too.
                        if (!pushResult.getCode().equals("10003")) {
                            ToastHelper.getInstance().show("服务器异常，数据初始化失败，请稍候重试！");
                        }
                    }
                } else {
                    ToastHelper.getInstance().show("服务器异常，数据初始化失败，请稍候重试！");
                }
            }
        } catch (Exception e) {
            ToastHelper.getInstance().show("服务器异常，数据初始化失败，请稍候重试！");
        }
        return false;
    }

}
