/*
 * Fetches the user's coupons with one POST and parses the coupon_data array into the public
 * coupons field through Gson. loadCoupons reports its outcome in a Bundle: ISSUCCESS is set only
 * when the code is "200", and msg carries the server's msg or a default failure text.
 */
package com.tordator.duck.net;

import android.os.Bundle;

import com.google.gson.Gson;
import com.tordator.duck.model.CouponBean;
import com.ff.common.http.HttpClient;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CouponRepository {

    Gson gson;
    public List<CouponBean> coupons;


    public CouponRepository() {
        gson = new Gson();
    }

    public Bundle loadCoupons() {
        Bundle b = new Bundle();
        JSONObject json = HttpClient.post(HttpClient.getBaseUrl() + "/api/user/user_coupon", new HashMap<String, String>());
        String message = "操作失败,请重试";
        try {
            if (json != null && "200".equals(json.getString("code"))) {
                coupons = gson.fromJson(json.getString("coupon_data"), new CouponListToken(this).getType());
                b.putBoolean("ISSUCCESS", true);
            } else {
                message = json.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // msg is written on every path, and on success it still holds the default text, so callers
        // must decide by ISSUCCESS rather than by msg.
        b.putString("msg", message);
        return b;
    }
}
