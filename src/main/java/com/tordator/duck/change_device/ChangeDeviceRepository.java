/*
 * Performs the network calls for the change-device screen. One call loads the current device
 * record into the public device field. The other posts the user's form and compressed screenshots
 * and packs the outcome into a Bundle.
 */
package com.tordator.duck.change_device;

import android.os.Bundle;

import com.google.gson.Gson;
import com.ff.common.http.HttpClient;
import com.tordator.duck.net.UploadHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangeDeviceRepository {
    public ChangeDeviceBean device;
    Gson gson = new Gson();

    /**
     * The result is "200" only when the request, the data lookup and the parse all finish without
     * throwing. Any exception is printed and null is returned, and the caller shows that as a
     * network error.
     */
    public String fetchDevice() {
        String result = null;
        Map<String, String> params = new HashMap<>();
        try {
            String url = HttpClient.getBaseUrl() + "/api/api/changeDevice";
            JSONObject json = HttpClient.getJson(url, params).getJSONObject("data");
            if (json != null) {
                device = gson.fromJson(json.toString(), ChangeDeviceBean.class);
            }
            result = "200";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * ISSUESUCCESS is set only when the server code is "200", so a missing key reads as false in
     * the caller. msg always holds either the server message or, on a null response, a local text
     * asking the user to check the network after an upload timeout.
     */
    public Bundle uploadChangeDevice(Map<String, String> uploadedMap, String wxNickname, String phone, String userIdWx, String reason) {
        Bundle result = new Bundle();
        String message = null;
        Map<String, String> fileMap = UploadHelper.compressImages(uploadedMap);
        Map<String, String> params = new HashMap<>();
        params.put("wxNickname", wxNickname);
        params.put("phoneNumberReceive", phone);
        params.put("user_id_wx", userIdWx);
        params.put("reason", reason);
        JSONObject json = HttpClient.postJson(HttpClient.getBaseUrl() + "/api/user/uploadChangeDevice", params, fileMap);
        if (json != null) {
            String code = json.optString("code");
            if ("200".equals(code)) {
                result.putBoolean("ISSUCCESS", true);
                // Compressed copies are deleted only after a "200" reply; on other outcomes this
                // method leaves them in place.
                UploadHelper.deleteFiles(fileMap);
            }
            message = json.optString("msg");
        } else {
            message = "上传超时,请确认网速正常";
        }
        result.putString("msg", message);
        return result;
    }
}
