/*
 * Result of the daily sign info request: task slots, progress steps and explain HTML, plus the
 * inherited state fields.
 */
package com.tordator.duck.daily_red_package;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class DailyRedPackageModelBean extends DailyRedPackageStateBean {
    public int requireTaskTotalAmount;
    public List<ProgressView.Bean> taskList;
    public List<ProgressView.Bean> progressList;
    public String explain;
}
