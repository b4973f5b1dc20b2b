/*
 * Loads the exchange list with type "0". On a "200" code it parses the "data" string with Gson's
 * JsonParser and converts each array element to an ExchangeBean. The list is exposed in exchanges,
 * and the Bundle reports ISSUCCESS plus a msg with the fallback or the server's message.
 */
package com.tordator.duck.net;

import android.os.Bundle;

import com.ff.common.http.HttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tordator.duck.model.ExchangeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ExchangeService {
    public List<ExchangeBean> exchanges;
    
    Gson gson = new Gson();
    
    public Bundle fetchExchanges() {
        Bundle bundle = new Bundle();
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "0");
        
        JSONObject jons = HttpClient.requestJson(HttpClient.getBaseUrl()
                + "/api/user/exchange", params);
        
        String msg = "\u64cd\u4f5c\u5931\u8d25,\u8bf7\u91cd\u8bd5";
        try {
            if (null != jons && "200".equals(jons.getString("code"))) {
                // A fresh list replaces the old one each time the code is "200". If an element
                // fails to convert, the list keeps the elements added before it and ISSUCCESS is
                // not set.
                exchanges = new ArrayList<>();
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(jons.getString("data"));
                // When data is not an array, for example an object, the list stays empty but
                // success is still reported.
                if (jsonElement.isJsonArray()) {
                    JsonArray array = jsonElement.getAsJsonArray();
                    Iterator<JsonElement> iterator = array.iterator();
                    while (iterator.hasNext()) {
                        JsonElement next = iterator.next();
                        ExchangeBean exBean = gson.fromJson(next, ExchangeBean.class);
                        exchanges.add(exBean);
                    }
                }
                bundle.putBoolean("ISSUCCESS", true);
            } else {
                msg = jons.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putString("msg", msg);
        return bundle;
    }
}
