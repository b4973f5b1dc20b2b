/*
 * One row of the ranking shown with the tree; every field, rank included, is kept as a display
 * string.
 */
package com.tordator.duck.gold_tree;

import android.support.annotation.Keep;

@Keep
public class GoldTreeRankItemBean {

    public String avatar;
    public String nickName;
    public String treeAmount;
    public String reward;
    public String rank;

}
