/*
 * Data for the withdraw screen. sufficient() compares balance with 100000, so 100000 passes and
 * 99999.5 does not.
 */
package com.tordator.duck.withdraw_lottery;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class WithdrawLotteryModelBean {
    public double balance;
    public int percent;
    public List<SwitcherBean> listSwitcher;
    public List<LotteryBean> lotteryData;
    public boolean availableToday;

    public boolean sufficient() {
        return balance >= 100_000D;
    }
}
