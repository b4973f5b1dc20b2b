/*
 * Runs a blocking upload of the ID card images plus the real name and folds the server reply into
 * a Bundle holding an "ISSUCCESS" flag and a "msg" text. It does network work, so callers run it
 * off the main thread, as UploadRunnable does.
 */
package com.tordator.duck.upload_id_card;

import android.os.Bundle;

import com.tordator.duck.net.UploadHelper;
import com.ff.common.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IdCardUploader {
    public Bundle uploadIdCard(Map<String, String> uploadedParams, String realName) {
        Bundle resultBundle = new Bundle();
        Map newMap = UploadHelper.compressImages(uploadedParams);
        Map parms = new HashMap();
        // Prefixing with "" sends a null name as the text "null" rather than a null value.
        parms.put("realName", "" + realName);
        JSONObject jsonObject = HttpClient.upload(HttpClient.getBaseUrl() + "/api/api/uploadIDCard", parms, newMap);
        String msg;
        if (jsonObject != null) {
            // Only code "200" sets ISSUCCESS; otherwise the key is absent and later reads as
            // false. Compressed files are deleted only on success, so they stay on disk after a
            // failed attempt.
            if ("200".equals(jsonObject.optString("code"))) {
                resultBundle.putBoolean("ISSUCCESS", true);
                UploadHelper.deleteFiles(newMap);
            }
            msg = jsonObject.optString("msg");
        } else {
            // A null reply is treated as a timeout and gets this fixed message instead of a server
            // one.
            msg = "上传超时,请确认网速正常";
        }

        resultBundle.putString("msg", msg);
        return resultBundle;
    }
}
