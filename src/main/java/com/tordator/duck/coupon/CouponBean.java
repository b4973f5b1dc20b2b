/*
 * One coupon as received from the server, passed into the fragments as a Parcelable. The state
 * field decides whether the coupon is available, used or expired. is_wx_coupon, task_id and
 * url_browser choose how the list row is styled and where a click leads.
 */
package com.tordator.duck.coupon;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.ff.common.CommonUtil;

@Keep
public class CouponBean implements Parcelable {
    public CouponBean() {

    }

    public int state;//0符合条件，可使用 1已使用 2不符合条件,过期
    public String title;//5元返现券
    public String subtitle;//需要付款3元，可提15元
    public String expire_time;
    public String amount;//3
    public boolean is_wx_coupon;
    public String task_id;//调到特定任务
    public String url_browser;//使用浏览器打开
    public String icon_url_browser;//浏览器打开是显示的icon

    public boolean isBrowserType() {
        return !CommonUtil.isEmpty(url_browser);
    }

    /**
     * Only state 0 counts as available; a state outside 0 to 2 makes available, used and expired
     * all false.
     */
    public boolean available() {
        return state == 0;
    }

    public boolean used() {
        return state == 1;
    }

    public boolean expired() {
        return state == 2;
    }

    public boolean specificTask() {
        return !CommonUtil.isEmpty(task_id);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format, so the Parcel constructor must read the same fields in
     * the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.state);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.expire_time);
        dest.writeString(this.amount);
        dest.writeString(this.task_id);
        dest.writeString(this.url_browser);
        dest.writeString(this.icon_url_browser);
    }

    protected CouponBean(Parcel in) {
        this.state = in.readInt();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.expire_time = in.readString();
        this.amount = in.readString();
        this.task_id = in.readString();
        this.url_browser = in.readString();
        this.icon_url_browser = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild beans whenever a bundle holding them is
     * unparcelled.
     */
    public static final Parcelable.Creator<CouponBean> CREATOR = new CouponBeanCreator();

}
