/*
 * Parcelable creator that rebuilds a DailySignTaskDetailBean through its Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package com.tordator.duck.daily_sign;

import android.os.Parcel;
import android.os.Parcelable;

final class DailySignTaskDetailBeanCreator implements Parcelable.Creator<DailySignTaskDetailBean> {
    @Override
    public DailySignTaskDetailBean createFromParcel(Parcel in) {
        return new DailySignTaskDetailBean(in);
    }

    @Override
    public DailySignTaskDetailBean[] newArray(int size) {
        return new DailySignTaskDetailBean[size];
    }
}
