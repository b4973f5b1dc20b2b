/*
 * Holds one row of the invite report as parsed by Gson, with every value kept as a display string.
 */
package com.tordator.duck.Invite_report_form;

import android.support.annotation.Keep;

import com.ff.common.CommonUtil;

@Keep
public class InviteReportFormItemBean {
    public String date;
    public String people;
    public String totalReward;
    public String average;
    public String totalRewardDetail;

    /**
     * True when the detail text is not empty, as judged by CommonUtil.isEmpty.
     */
    public boolean haveTotalRewardDetail(){
        return !CommonUtil.isEmpty(totalRewardDetail);
    }

}
