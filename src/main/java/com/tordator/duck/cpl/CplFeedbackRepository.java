/*
 * Performs the feedback network calls on a background thread: fetching a feedback record by id,
 * and uploading the user's answers with compressed screenshots. The fetched record is kept in the
 * feedback field, and the upload reads its id, so fetchFeedback must have succeeded before
 * uploadFeedback runs. Upload results come back as a Bundle with an ISSUCCESS flag and a msg
 * string.
 */
package com.tordator.duck.cpl;

import android.os.Bundle;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.tordator.duck.net.UploadHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CplFeedbackRepository {

    public CplFeedbackBean feedback;

    public ApiResponse fetchFeedback(String feedbackId) {
        Map<String, String> params = new HashMap<String, String>();
        HttpParamBean param = new HttpParamBean();
        param.put("id", feedbackId);
        // The id is wrapped in an HttpParamBean and sent as its string form under the single key
        // param.
        params.put("param", param.toString());
        ApiResponse response = HttpClient.requestBean("/api/act/cplFeedback", params, CplFeedbackBean.class);
        if (response.isSuccess()) {
            this.feedback = (CplFeedbackBean) response.getResult();
        }
        return response;
    }

    public Bundle uploadFeedback(Map<String, String> images, String game_account, int reason_type, String more_info) {
        Bundle bundle = new Bundle();
        Map<String, String> files = UploadHelper.compressImages(images);
        JSONObject result = null;
        //调用接口
        String URL = HttpClient.getBaseUrl() + "/api/task/uploadCplFeedback";
        HashMap<String, String> httpParams = new HashMap<String, String>();
        httpParams.put("id", this.feedback.id);
        httpParams.put("game_account", game_account);
        httpParams.put("reason", reason_type + "");
        httpParams.put("more_info", more_info);
        result = HttpClient.uploadFiles(URL, httpParams, files);
        // This is the message used when uploadFiles returns null; any non-null response replaces
        // it with the server's msg, on success as well.
        String msg = "上传超时,请确认网速正常";
        if (result != null) {
            String code = result.optString("code");
            // deleteFiles runs only when the code is 200; on any other code ISSUCCESS stays unset,
            // which Bundle.getBoolean reads as false.
            if ("200".equals(code)) {
                bundle.putBoolean("ISSUCCESS", true);
                UploadHelper.deleteFiles(files);
            }
            msg = result.optString("msg");
        }
        bundle.putString("msg", msg);
        return bundle;
    }

}
