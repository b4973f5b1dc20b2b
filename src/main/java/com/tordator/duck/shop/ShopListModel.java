/*
 * Fetches the shop list from /api/shop/list with no parameters and caches the parsed ShopModelBean
 * in shopData only on success; a failure leaves the previous value, which is null at first.
 */
package com.tordator.duck.shop;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;

import java.util.HashMap;

public class ShopListModel {
    public ShopModelBean shopData;


    public ApiResponse fetchShopList() {
        HashMap map = new HashMap();
        ApiResponse apiResponse = HttpClient.request("/api/shop/list", map, ShopModelBean.class);
        if (apiResponse.isSuccess()) {
            this.shopData = (ShopModelBean) apiResponse.getResult();
        }
        return apiResponse;
    }
}
