/*
 * Captures ArrayList<CouponBean> as a generic type so Gson can build a typed coupon list.
 */
package com.tordator.duck.gold_box;

import com.google.gson.reflect.TypeToken;
import com.tordator.duck.coupon.CouponBean;

import java.util.ArrayList;

class CouponListTypeToken extends TypeToken<ArrayList<CouponBean>> {
    final GoldBoxRepository repository;

    CouponListTypeToken(GoldBoxRepository repository) {
        this.repository = repository;
    }
}
