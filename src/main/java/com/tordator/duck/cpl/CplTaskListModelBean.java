/*
 * Response model for the CPL task page: two task lists, coupon flags, an optional broadcast text
 * that haveBroadcast treats as absent when null or empty, and home entries with one floating
 * entry.
 */
package com.tordator.duck.cpl;

import android.support.annotation.Keep;

import com.ff.common.CommonUtil;
import com.tordator.duck.model.HomeEntryBean;

import java.util.List;

@Keep
public class CplTaskListModelBean {
    public boolean haveCoupon;
    public boolean haveReceiveCoupon;
    public String broadcast;
    public List<CplTaskBean> task_list;
    public List<CplTaskBean> my_task_list;

    public boolean haveBroadcast() {
        return !CommonUtil.isEmpty(broadcast);
    }

    public List<HomeEntryBean> entryBean;
    public HomeEntryBean floatEntry;


}
