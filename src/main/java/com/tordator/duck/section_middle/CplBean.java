/*
 * Data holder for one cpl list entry, kept by @Keep so its field names stay intact for mapping;
 * each check reports whether an optional text field is non-empty.
 */
package com.tordator.duck.section_middle;

import android.support.annotation.Keep;

import com.ff.common.CommonUtil;

@Keep
public class CplBean {
    public String id;
    public String title;
    public String subtitle;
    public String reward;
    public String tag;
    public String icon;
    public String fail_reason;

    public boolean haveReward() {
        return !CommonUtil.isEmpty(reward);
    }

    public boolean haveTag() {
        return !CommonUtil.isEmpty(tag);
    }

    public boolean isFailState() {
        return !CommonUtil.isEmpty(fail_reason);
    }
}
