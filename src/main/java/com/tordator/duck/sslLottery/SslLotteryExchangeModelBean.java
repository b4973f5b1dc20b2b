/*
 * Describes exchange data: a gold balance and a list of diamond amounts with their gold costs.
 */
package com.tordator.duck.sslLottery;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class SslLotteryExchangeModelBean {
    public int balanceGold;
    public List<SslLotteryExchangeItemBean> list;

    @Keep
    public class SslLotteryExchangeItemBean {
        public int amountDiamond;
        public int needGold;
    }
}
