/*
 * Plain data holder for a gold box income summary: lists of income and exchange entries, each with
 * title, subtitle and reward text, plus gold totals kept as strings, all kept under their names by
 * Keep.
 */
package com.tordator.duck.gold_box;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class GoldBoxIncomeDetailModelBean {


    public List<IncomeDetailItem> income;

    public List<IncomeDetailItem> exchange;

    public String gold_all;
    public String gold_exchanged;
    public String gold_available;

    @Keep
    public static class IncomeDetailItem {
        public String title;
        public String subtitle;
        public String reward;
    }

}
