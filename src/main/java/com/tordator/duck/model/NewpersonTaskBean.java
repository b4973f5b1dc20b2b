/*
 * Tracks four new-user tasks, each held as a string map whose "status" and "price" entries are
 * read by paired accessors. Each task is still to do when its status is exactly "0", and its price
 * is returned as the raw string. The bean travels between Android components as a Parcelable,
 * written and read in one fixed field order.
 */
package com.tordator.duck.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class NewpersonTaskBean implements Parcelable {

    /**
     * Rebuilds the bean in the order writeToParcel wrote it: total, then the share, dget, invite
     * and vtask maps. Reordering a field on either side shifts every later value into the wrong
     * field.
     */
    public static final Creator<NewpersonTaskBean> CREATOR = new Creator<NewpersonTaskBean>() {
        @Override
        public NewpersonTaskBean createFromParcel(Parcel in) {
            NewpersonTaskBean mNewpersonTaskBean = new NewpersonTaskBean();
            mNewpersonTaskBean.total = in.readString();
            mNewpersonTaskBean.first_share = in.readHashMap(null);
            mNewpersonTaskBean.first_dget = in.readHashMap(null);
            mNewpersonTaskBean.first_invite = in.readHashMap(null);
            mNewpersonTaskBean.first_vtask = in.readHashMap(null);
            return mNewpersonTaskBean;
        }

        @Override
        public NewpersonTaskBean[] newArray(int size) {
            return new NewpersonTaskBean[size];
        }
    };
    //等同于0 任务未完成 继续做任务
    public static final String KEYSTATUS = "status";
    public static final String KEYPRICE = "price";
    public String total;
    public HashMap<String, String> first_share;
    public HashMap<String, String> first_dget;
    public HashMap<String, String> first_invite;
    public HashMap<String, String> first_vtask;

    public boolean isFirst_share() {
        // True only for the exact string "0"; a missing status key yields null and so gives false.
        // The map itself must be non-null before any of these accessors is called.
        return "0".equals(first_share.get(KEYSTATUS));
    }

    public String getFirst_share_money() {
        return first_share.get(KEYPRICE);
    }

    public boolean isFirst_dget() {
        return "0".equals(first_dget.get(KEYSTATUS));
    }

    public String getFirst_dget_money() {
        return first_dget.get(KEYPRICE);
    }

    public boolean isFirst_invite() {
        return "0".equals(first_invite.get(KEYSTATUS));
    }

    public String getFirst_invite_money() {
        return first_invite.get(KEYPRICE);
    }

    public boolean isFirst_vtask() {
        return "0".equals(first_vtask.get(KEYSTATUS));
    }

    public String getFirst_vtask_money() {
        return first_vtask.get(KEYPRICE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(total);
        dest.writeMap(first_share);
        dest.writeMap(first_dget);
        dest.writeMap(first_invite);
        dest.writeMap(first_vtask);
    }
}
