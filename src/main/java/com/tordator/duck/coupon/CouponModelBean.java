/*
 * Coupon response body, split into available and unavailable lists for the two pages.
 */
package com.tordator.duck.coupon;

import android.support.annotation.Keep;

import java.util.ArrayList;

@Keep
public class CouponModelBean {
    ArrayList<CouponBean> available_list;
    ArrayList<CouponBean> unavailable_list;
}
