/*
 * Type token that lets Gson parse CouponRepository's coupon_data array into a List of CouponBean.
 */
package com.tordator.duck.net;

import com.google.gson.reflect.TypeToken;
import com.tordator.duck.model.CouponBean;

import java.util.List;

class CouponListToken
    extends TypeToken<List<CouponBean>>
{

    CouponListToken(CouponRepository owner)
    {
        this.owner = owner;
    }

    final CouponRepository owner;
}
