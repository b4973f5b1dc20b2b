/*
 * Model for the exchange screen: the diamond balance, the exchange options shown on the buttons,
 * and an approximate text.
 */
package com.tordator.duck.sslLottery;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class DiamondToGoldModelBean {

    public long diamond;
    public List<DiamondToGoldQuantityBean> list;
    public String approximate;
}
