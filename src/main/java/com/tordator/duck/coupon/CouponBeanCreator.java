/*
 * Rebuilds CouponBean instances through its Parcel constructor and allocates typed arrays of a
 * requested size.
 */
package com.tordator.duck.coupon;

import android.os.Parcel;
import android.os.Parcelable;

final class CouponBeanCreator implements Parcelable.Creator<CouponBean> {
    @Override
    public CouponBean createFromParcel(Parcel source) {
        return new CouponBean(source);
    }

    @Override
    public CouponBean[] newArray(int size) {
        return new CouponBean[size];
    }
}
