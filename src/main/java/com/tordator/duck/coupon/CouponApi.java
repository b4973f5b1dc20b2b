/*
 * Issues a GET to the user coupon endpoint with no parameters and parses the body into klass.
 */
package com.tordator.duck.coupon;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;

import java.util.HashMap;

class CouponApi<T> {
    public ApiResponse<T> fetchCoupons(Class<T> klass) {
        return HttpClient.get("/api/user/coupon", new HashMap<>(), klass);
    }
}
