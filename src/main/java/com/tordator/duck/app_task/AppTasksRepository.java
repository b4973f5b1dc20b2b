/*
 * Wraps the task screen's HTTP calls. fetchHomeTasks stores a successful result in the static
 * cachedModel, which every instance shares and AppTasksLoadRunnable reads, and saves its share_url
 * to the default shared preferences. The other two calls return the response untouched.
 */
package com.tordator.duck.app_task;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.home.HomeTaskModelBean;

import java.util.HashMap;
import java.util.Map;

public class AppTasksRepository {
    public static AppTasksModelBean cachedModel;

    public ApiResponse fetchHomeTasks() {
        ApiResponse response = HttpClient.request("/api/task/home", new HashMap<String, String>(), AppTasksModelBean.class);
        // A failed request leaves the previous cachedModel in place.
        if (response.isSuccess()) {
            AppTasksRepository.cachedModel = (AppTasksModelBean) response.getResult();
            SharedPreferences dft = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance());
            dft.edit().putString("share_url", cachedModel.share_url).apply();
        }
        return response;
    }

    public ApiResponse bindInviteCode(String inviteCode) {
        // Request arguments go into an HttpParamBean and are sent as its string form under the
        // single key "param". fetchDialogTask builds its body the same way.
        HashMap<String, String> params = new HashMap<>();
        HttpParamBean paramBean = new HttpParamBean();
        paramBean.put("inviteCode", inviteCode);
        params.put("param", paramBean.toString());
        return HttpClient.request("/api/invite/bind", params, Object.class);
    }

    public static ApiResponse fetchDialogTask(String type) {
        Map<String, String> params = new HashMap<>();
        HttpParamBean paramBean = new HttpParamBean();
        paramBean.put("type", type);
        params.put("param", paramBean.toString());
        return HttpClient.request("/api/task/dialogTask", params, HomeTaskModelBean.class);
    }
}
