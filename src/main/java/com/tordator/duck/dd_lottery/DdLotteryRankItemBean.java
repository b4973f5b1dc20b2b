/*
 * One ranking row. Every field is shown as text except avatar, which is passed to the image
 * loader.
 */
package com.tordator.duck.dd_lottery;

import android.support.annotation.Keep;

@Keep
public class DdLotteryRankItemBean {
    public String rank;
    public String nickName;
    public String avatar;
    public String reward;
    public String winAmount;
}
