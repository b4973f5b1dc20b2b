/*
 * Prepares and sends proof images. compressImages writes a compressed copy of each image into the
 * app's external cache directory, under the same key as the input. uploadSubTaskProof posts those
 * copies as multipart together with the sub-task fields, and deletes them through deleteFiles once
 * the server answers "200". PTaskRepository calls the two static helpers for its own upload.
 */
package com.tordator.duck.net;

import android.os.Bundle;

import com.ff.common.DebugLogger;
import com.ff.common.FileNameUtils;
import com.ff.common.host.HostHolder;
import com.ff.common.http.HttpClient;
import com.ff.imgloader.ImageCompressor;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class UploadHelper {
    /**
     * Deletes the file at each value path if it exists. Keys are ignored, and the result of delete
     * is not checked.
     */
    public static void deleteFiles(Map<String, String> uploadImgs) {
        Iterator<Map.Entry<String, String>> itr = uploadImgs.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, String> entry = itr.next();
            File f0 = new File(entry.getValue());
            if (f0.exists()) {
                f0.delete();
            }
        }
    }

    /**
     * Like PTaskRepository.uploadProof, but for a sub-task whose ids come from the caller, with no
     * name field and no reward data read back. ISSUCCESS is set only for a "200" code. msg is the
     * server's msg on other codes, or the default timeout text when the response is null.
     */
    public Bundle uploadSubTaskProof(String taskId, int subTaskMainId, Map<String, String> images, String gameaccount, String gameid, String gameoreder, String mobile) {
        Bundle b = new Bundle();
        Map<String, String> uploadImages = compressImages(images);
        Map<String, String> params = new HashMap<>();
        params.put("task_id", taskId);
        // The int id is sent as its decimal string, for example 7 becomes "7".
        params.put("sub_task_main_id", subTaskMainId + "");
        params.put("gameAccount", gameaccount);
        params.put("gameID", gameid);
        params.put("gameOrderNumber", gameoreder);
        params.put("mobile", mobile);
        String message = "上传超时,请确认网速正常";
        JSONObject json = HttpClient.postMultipart(HttpClient.getBaseUrl() + "/api/task/upload", params, uploadImages);
        if (json != null && "200".equals(json.optString("code"))) {
            b.putBoolean("ISSUCCESS", true);
            deleteFiles(uploadImages);
            message = "上传超时,请确认网速正常";
        } else if (json != null) {
            message = json.optString("msg");
        }
        b.putString("msg", message);
        return b;
    }

    public static Map<String, String> compressImages(Map<String, String> images) {
        // A LinkedHashMap keeps the input's key order; each value becomes the path that
        // ImageCompressor returns.
        Map<String, String> uploadImages = new LinkedHashMap<>();
        Iterator<Map.Entry<String, String>> itr = images.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, String> entry = itr.next();
            String filePath = entry.getValue();
            // The output name joins the source name and its last-modified time, for example
            // name_12345. A file rewritten at the same path therefore gets a new compressed name.
            String fileName = FileNameUtils.getFileName(filePath, false) + "_" + new File(filePath).lastModified();
            DebugLogger.logInfo(fileName);
            String compressedImg = ImageCompressor.compress(filePath, HostHolder.getHost().getContext().getExternalCacheDir().toString(), fileName);
            uploadImages.put(entry.getKey(), compressedImg);
        }
        return uploadImages;
    }
}
