/*
 * Fetches exchange history with an empty parameter map and caches the parsed bean on success.
 */
package com.tordator.duck.shop;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;

import java.util.HashMap;

public class HistoryModel {

    public ShopHistoryModelBean result;

    public HistoryModel() {
    }


    public ApiResponse fetchHistory() {
        ApiResponse ar = HttpClient.request("/api/shop/history", new HashMap(),
                ShopHistoryModelBean.class);
        if (ar.isSuccess()) {
            result = (ShopHistoryModelBean) ar.getResult();
        }
        return ar;
    }
}
