/*
 * One entry of the tree history list. finish() treats any stage of 5 or more as finished, so a
 * stage of 6 also counts, and type 1 or 2 selects the tree kind.
 */
package com.tordator.duck.gold_tree;

import android.support.annotation.Keep;

@Keep
public class GoldTreeHistoryBean {

    public String id;
    public String time;
    public String reward;

    public int type;
    public int stage;


    public boolean isType1() {
        return this.type == 1;
    }

    public boolean isType2() {
        return this.type == 2;
    }


    public boolean finish() {
        return stage >= 5;
    }
}
