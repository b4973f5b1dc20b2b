/*
 * One exchange option: the gold granted and the diamonds needed. It is attached to an option
 * button as its tag.
 */
package com.tordator.duck.sslLottery;

import android.support.annotation.Keep;

@Keep
public class DiamondToGoldQuantityBean {

    public int amountGold;
    public long needDiamond;
}
