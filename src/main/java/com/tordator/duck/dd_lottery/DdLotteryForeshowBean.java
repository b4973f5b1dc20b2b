/*
 * Plain data holder with time, title, amount and reward strings, kept from code shrinking.
 */
package com.tordator.duck.dd_lottery;

import android.support.annotation.Keep;

@Keep
public class DdLotteryForeshowBean {

    public String time;
    public String title;
    public String amount;
    public String reward;

}
