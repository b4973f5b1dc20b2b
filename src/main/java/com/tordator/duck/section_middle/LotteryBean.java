/*
 * One lottery grid slot: its id and the amount text shown on it.
 */
package com.tordator.duck.section_middle;

import android.support.annotation.Keep;

@Keep
public class LotteryBean {
    public String id;
    public String amount;
}
