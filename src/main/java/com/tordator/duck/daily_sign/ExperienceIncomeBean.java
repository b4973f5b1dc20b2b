/*
 * Income payload: today's and total experience as display strings, plus the income detail rows for
 * the list.
 */
package com.tordator.duck.daily_sign;

import android.support.annotation.Keep;

import com.tordator.duck.gold_box.GoldBoxIncomeDetailModelBean;

import java.util.List;

@Keep
public class ExperienceIncomeBean {
    public String experienceToday;
    public String experienceTotal;
    public List<GoldBoxIncomeDetailModelBean.IncomeDetailItem> list;
}
