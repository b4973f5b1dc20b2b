/*
 * Parsed history response: the two totals as display strings and the list of entries for the grid.
 */
package com.tordator.duck.gold_tree;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class GoldTreeHistoryModelBean {

    public String finishAmount;
    public String goldAmount;
    public List<GoldTreeHistoryBean> list;
}
