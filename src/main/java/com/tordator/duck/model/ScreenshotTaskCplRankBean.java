/*
 * Holds a titled ranking list in which each RankItem is one row, with is_me marking the current
 * user's row.
 */
package com.tordator.duck.model;

import java.util.List;

public class ScreenshotTaskCplRankBean {
    public static class RankItem {
        public String account;
        public String reward;
        public String achieve_time;
        public boolean is_me;
    }

    public String title;
    public String title2;
    public List<RankItem> rankItems;
}
