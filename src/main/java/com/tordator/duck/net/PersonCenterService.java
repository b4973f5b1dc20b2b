/*
 * Loads the user center model into the static center field, which all instances share, and passes
 * its bannerList to TaskListUtils. It returns "200" when both steps finish, and null on any
 * exception.
 */
package com.tordator.duck.net;

import com.ff.common.http.HttpClient;
import com.google.gson.Gson;
import com.tordator.duck.model.PersonCenterModelBean;
import com.tordator.duck.utils.TaskListUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersonCenterService {

    public static PersonCenterModelBean center;

    Gson gson = new Gson();

    public String loadPersonCenter() {
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject jons = HttpClient.requestJson(HttpClient.getBaseUrl()
                    + "/api/user/center", params);
            center = gson.fromJson(jons.getString("data"), PersonCenterModelBean.class);
            // This runs after center is set, so center is already updated even if this step
            // throws.
            TaskListUtils.setBannerList(center.bannerList);
            return "200";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
