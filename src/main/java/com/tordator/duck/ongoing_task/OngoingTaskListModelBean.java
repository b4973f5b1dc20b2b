/*
 * Result of one ongoing-task load: rows, recommended entries and an optional ad. noOngoingTask is
 * true for a null or empty list, or for one holding only category (1) and recommend-CPL (12) rows.
 */
package com.tordator.duck.ongoing_task;

import android.support.annotation.Keep;

import com.tordator.duck.gdt.AD;
import com.tordator.duck.model.HomeEntryBean;

import java.util.List;

@Keep
public class OngoingTaskListModelBean {
    public List<OngoingTaskBean> list;

    public List<HomeEntryBean> list_recommend;

    public AD ad;

    public boolean noOngoingTask() {
        if (null != list) {
            for (OngoingTaskBean bean : list) {
                if (!bean.isCategoryType() && !bean.isRecommendCpl()) {
                    return false;
                }
            }
        }

        return true;
    }
}
