/*
 * One grid cell: id is compared with the draw target, and amount is shown as the cell's label.
 */
package com.tordator.duck.withdraw_lottery;

import android.support.annotation.Keep;

@Keep
public class LotteryBean {

    public String id;
    public String amount;
}
