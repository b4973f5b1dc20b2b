/*
 * Loads the diamond exchange log from /api/guess/exchange1Log with type 0 and reports the outcome
 * in a Bundle. The parsed entries are kept in the public exchangeList field for the caller to read
 * afterwards.
 */
package com.tordator.duck.sslLottery;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ff.common.http.HttpClient;
import com.tordator.duck.model.ExchangeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 鲸钻兑换日志数据加载者
 */
public class ExchangeLogRequest {

    /** 日志列表 **/
    public List<ExchangeBean> exchangeList;
    Gson gson = new Gson();

    /**
     * 加载兑换日志数据
     *
     * @return 兑换日志数据兑换结果
     */
    public Bundle fetchExchangeLog() {
        Bundle bundle = new Bundle();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "0");
        JSONObject resp = HttpClient.postJson(HttpClient.getBaseUrl() + "/api/guess/exchange1Log", params);
        // msg starts as the generic failure text and is replaced by the server's msg only on a
        // non-200 reply; on success or after an exception the default text is what gets stored.
        String msg = "操作失败,请重试";
        try {
            if (resp != null && "200".equals(resp.getString("code"))) {
                // A fresh list replaces the previous one only on code 200. If data is not a JSON
                // array, the list stays empty but the load still counts as successful.
                exchangeList = new ArrayList<>();
                String data = resp.getString("data");
                JsonParser parser = new JsonParser();
                JsonElement je = parser.parse(data);
                if (je.isJsonArray()) {
                    JsonArray array = je.getAsJsonArray();
                    for (JsonElement json : array) {
                        ExchangeBean bean = gson.fromJson(json, ExchangeBean.class);
                        exchangeList.add(bean);
                    }
                }
                // A Gson failure partway through the loop jumps to the catch, leaving a partly
                // filled exchangeList and no ISSUCCESS flag.
                bundle.putBoolean("ISSUCCESS", true);
            } else msg = resp.getString("msg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putString("msg", msg);
        return bundle;
    }
}
