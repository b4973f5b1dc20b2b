/*
 * Backs one screenshot-proof task. loadTaskDetail fetches the task by id and keeps it in the task
 * field; reportError and uploadProof read task.task_id from it, so loadTaskDetail must have
 * succeeded before they are called. abandonTask instead takes the id as an argument. Each
 * Bundle-returning method sets ISSUCCESS only when the response code is "200" and always puts a
 * msg string.
 */
package com.tordator.duck.net;

import android.os.Bundle;

import com.ff.common.model.DownloadTaskBean;
import com.google.gson.Gson;
import com.tordator.duck.model.ScreenshotTaskBean;
import com.ff.common.http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PTaskRepository {
    Gson gson;
    public ScreenshotTaskBean task;

    public PTaskRepository() {
        gson = new Gson();
    }

    /**
     * Returns "200" once the data object is parsed and null when anything throws. A null response
     * throws, and so does a missing data key, because getJSONObject throws rather than returning
     * null. On failure task keeps its previous value. reUpload is sent to the server exactly as
     * given.
     */
    public String loadTaskDetail(String id, String reUpload) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("reUpload", reUpload);
        String requestStatus;
        try {
            JSONObject json = HttpClient.post(HttpClient.getBaseUrl() + "/api/task/pTaskDetail", params);
            JSONObject dataJsonObj = json.getJSONObject("data");
            if (dataJsonObj != null) {
                task = gson.fromJson(dataJsonObj.toString(), ScreenshotTaskBean.class);
                // Attaches a DownloadTaskBean built from the parsed task's id, app name, package
                // name and app URL.
                task.downloadTaskBean = new DownloadTaskBean(task.task_id, task.app_name, task.package_name, task.app_url);
            }
            requestStatus = "200";
        } catch (Exception e) {
            e.printStackTrace();
            requestStatus = null;
        }
        return requestStatus;
    }

    public Bundle reportError(String errorMsg) {
        String msg = "fail";
        Bundle b = new Bundle();
        HashMap<String, String> params = new HashMap();
        params.put("task_id", task.task_id);
        params.put("error", errorMsg);
        JSONObject json = HttpClient.post(HttpClient.getBaseUrl() + "/api/task/errorReport", params);
        // A null response leaves msg as "fail" with ISSUCCESS unset. On a non-200 code msg becomes
        // the server's msg, and optString turns an absent msg into an empty string.
        if (json != null) {
            if (!"200".equals(json.optString("code"))) {
                msg = json.optString("msg");
            } else {
                b.putBoolean("ISSUCCESS", true);
                // Records on the in-memory task that the server accepted the report.
                task.error_reported = true;
            }
        }
        b.putString("msg", msg);
        return b;
    }

    public Bundle uploadProof(Map<String, String> images, String gameaccount, String gameid, String gameoreder, String mobile, String name) {
        Bundle b = new Bundle();
        // Compresses each image into the external cache first. The returned map keeps the caller's
        // keys, paired with the compressed file paths, and this map is what postMultipart
        // receives.
        Map<String, String> uploadImages = UploadHelper.compressImages(images);
        Map<String, String> params = new HashMap<>();
        params.put("task_id", task.task_id);
        params.put("gameAccount", gameaccount);
        params.put("gameID", gameid);
        params.put("gameOrderNumber", gameoreder);
        params.put("mobile", mobile);
        params.put("name", name);
        String message = "上传超时,请确认网速正常";
        JSONObject json = HttpClient.postMultipart(HttpClient.getBaseUrl() + "/api/task/upload", params, uploadImages);
        if (json != null && "200".equals(json.optString("code"))) {
            b.putBoolean("ISSUCCESS", true);
            // The timeline array is parsed through StageListToken as an ArrayList of Stage and
            // stored in the Bundle as a parcelable list.
            b.putParcelableArrayList("timeline", gson.fromJson(json.optString("timeline"), new StageListToken(this).getType()));
            // The compressed copies are deleted only after a successful upload; after a failure
            // they remain in the cache directory.
            UploadHelper.deleteFiles(uploadImages);
            // The reward fields are read with optX getters, so absent keys become false, an empty
            // string or 0 instead of throwing.
            b.putBoolean("isVip", json.optBoolean("isVip"));
            b.putString("reward", json.optString("reward"));
            b.putInt("level", json.optInt("level"));
            b.putString("levelMultiplied", json.optString("levelMultiplied"));
            b.putString("rewardDetail", json.optString("rewardDetail"));
            message = "上传超时,请确认网速正常";
        } else if (json != null) {
            message = json.optString("msg");
        }
        b.putString("msg", message);
        return b;
    }


    /**
     * Posts the given id directly and neither reads nor updates the task field. It uses the same
     * ISSUCCESS and msg rules as reportError.
     */
    public Bundle abandonTask(String taskId) {
        String msg = "fail";
        Bundle b = new Bundle();
        HashMap<String, String> params = new HashMap();
        params.put("id", taskId);
        JSONObject json = HttpClient.post(HttpClient.getBaseUrl() + "/api/task/abandon", params);
        if (json != null) {
            if (!"200".equals(json.optString("code"))) {
                msg = json.optString("msg");
            } else {
                b.putBoolean("ISSUCCESS", true);
            }
        }
        b.putString("msg", msg);
        return b;
    }

}
