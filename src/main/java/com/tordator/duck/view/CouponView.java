/*
 * View contract that displays a list of coupons.
 */
package com.tordator.duck.view;

import com.ff.common.mvp.IBaseView;
import com.tordator.duck.model.CouponBean;

import java.util.List;

public interface CouponView extends IBaseView {
    void showCoupons(List<CouponBean> list);
}
