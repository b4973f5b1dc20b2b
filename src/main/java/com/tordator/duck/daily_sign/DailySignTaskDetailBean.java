/*
 * Describes one sub-task of a sign-in task, with a nested fallback of the same type in planB, and
 * can be passed through a Parcel. Its type string is tested by one predicate per value.
 */
package com.tordator.duck.daily_sign;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.ff.common.CommonUtil;

@Keep
public class DailySignTaskDetailBean implements Parcelable {
    /**
     * The platform uses CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<DailySignTaskDetailBean> CREATOR = new DailySignTaskDetailBeanCreator();

    /**
     * The fallback task is itself a DailySignTaskDetailBean, so a chain of fallbacks is written
     * and read recursively.
     */
    public DailySignTaskDetailBean planB;
    public boolean needClick;
    public boolean strict;
    public String task_id;
    public String type;
    public boolean finish;
    public String slotId;
    public String url;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value. Booleans come back from single bytes, and any non-zero
     * byte means true.
     */
    protected DailySignTaskDetailBean(Parcel in) {
        task_id = in.readString();
        type = in.readString();
        strict = in.readByte() != 0;
        needClick = in.readByte() != 0;
        url = in.readString();
        finish = in.readByte() != 0;
        slotId = in.readString();
        // planB is read with this class's loader and comes back null when null was written.
        planB = in.readParcelable(DailySignTaskDetailBean.class.getClassLoader());
    }

    /**
     * Like the predicates below, compares type with a literal, so a null type gives false.
     */
    public boolean isAdMobileDialog() {
        return "zalsalia_dialog".equals(this.type);
    }

    public boolean isChuanshanjia() {
        return "chuanshanjia".equals(this.type);
    }

    public boolean isCoral() {
        return "coral".equals(this.type);
    }

    public boolean isCoralDownload() {
        return "coral_download".equals(this.type);
    }

    public boolean isDraleRo() {
        return "dk".equals(this.type);
    }

    public boolean isDraleRoDownload() {
        return "dk_download".equals(this.type);
    }

    public boolean isDongFang() {
        return "dongfang".equals(this.type);
    }

    public boolean isEmptyType() {
        return CommonUtil.isEmpty(this.type);
    }

    public boolean isGDT() {
        return "gdt".equals(this.type);
    }

    public boolean isKs() {
        return "ks".equals(this.type);
    }

    public boolean isSesame() {
        return "sesame".equals(this.type);
    }

    public boolean isTouke() {
        return "touke".equals(this.type);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(task_id);
        dest.writeString(type);
        dest.writeByte((byte) (strict ? 1 : 0));
        dest.writeByte((byte) (needClick ? 1 : 0));
        dest.writeString(url);
        dest.writeByte((byte) (finish ? 1 : 0));
        dest.writeString(slotId);
        dest.writeParcelable(planB, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
