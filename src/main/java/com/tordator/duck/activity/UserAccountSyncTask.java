/*
 * Runnable that saves the Android ID as the device id, then, for a logged-in user, posts the push
 * client id to the user account endpoint and merges and saves the user info that comes back. Any
 * exception during the sync is printed and swallowed, and a null response leaves stored user info
 * unchanged.
 */
package com.tordator.duck.activity;

import com.ff.common.DeviceInfo;
import com.ff.common.host.HostHolder;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.ff.common.model.UserInfo;
import com.ff.common.support.DeviceIdHelper;
import com.igexin.sdk.PushManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class UserAccountSyncTask implements Runnable {

    final Welcome welcome;

    UserAccountSyncTask(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void run() {
        // Runs before and outside the try, so an exception here is not caught by it.
        DeviceIdHelper.saveDeviceId(DeviceInfo.getAndroidId());
        try {
            // 用户账号信息同步
            if (UserInfo.isLogined()) {
                Map<String, String> params = new HashMap<String, String>();
                HttpParamBean paramBean = new HttpParamBean();
                // Prefixing an empty string turns a null client id into the text "null" rather
                // than throwing.
                paramBean.put("pushID", "" + PushManager.getInstance().getClientid(HostHolder.getHost().getContext()));
                params.put("param", paramBean.toString());
                JSONObject result = HttpClient.post(HttpClient.getBaseUrl() + "/api/user/account", params);
                if (result != null) {
                    UserInfo.addUserInfo(result);
                    UserInfo.saveUserInfo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
