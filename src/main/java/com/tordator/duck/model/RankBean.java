/*
 * Holds one rank entry as four strings and passes it between Android components as a Parcelable.
 */
package com.tordator.duck.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RankBean implements Parcelable{
    public String serial_number;
    public String icon;
    public String user_id;
    public String reward;

    /**
     * Reads serial_number, icon, user_id and reward in exactly the order writeToParcel writes
     * them. Reordering either side puts values into the wrong fields. There is no other
     * constructor.
     */
    protected RankBean(Parcel in) {
        serial_number = in.readString();
        icon = in.readString();
        user_id = in.readString();
        reward = in.readString();
    }

    public static final Creator<RankBean> CREATOR = new Creator<RankBean>() {
        @Override
        public RankBean createFromParcel(Parcel in) {
            return new RankBean(in);
        }

        @Override
        public RankBean[] newArray(int size) {
            return new RankBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serial_number);
        dest.writeString(icon);
        dest.writeString(user_id);
        dest.writeString(reward);
    }
}
