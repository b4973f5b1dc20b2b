/*
 * Holds one lottery period's server data and adds ticket, win and lucky-bag checks and a per-bean
 * countdown to the level fields it inherits. Each have-method treats its field as present when
 * CommonUtil.isEmpty reports it is not empty. startCountdown first cancels any timer it started
 * before, so it can be called again after each refresh, and stopCountdown cancels the timer when
 * the screen no longer needs it.
 */
package com.tordator.duck.dd_lottery;

import android.os.CountDownTimer;
import android.support.annotation.Keep;

import com.ff.common.CommonUtil;
import com.ff.common.model.LevelInfoBean;
import com.ff.common.support.CountdownCallback;
import com.tordator.duck.daily_sign.DailySignTaskBean;

import java.util.List;

@Keep
public class DdLotteryModelBean extends LevelInfoBean {
    public String id;
    public String period;
    public String period_info;
    public String title;
    public String url_rule;
    public String url_share;
    public String ticket1;
    public String ticket2;
    public String reward;

    public DdLotteryForeshowBean foreshow;

    public String win_period_id;
    public String win_period;

    public String lucky_bag_period_id;
    public String lucky_bag_period;

    public int countDown;

    public boolean haveRecord;

    public List<DailySignTaskBean> signData;
    public DdLotteryHistoryBean previousInfo;

    public List<String> avatars;
//    和倒计时有关
    transient CountDownTimer countDownTimer;
    transient CountdownCallback callback;
    public boolean haveTicket() {
        return haveTicket1()||haveTicket2();
    }

    public boolean haveTicket2() {
        return !CommonUtil.isEmpty(ticket2);
    }

    public boolean haveTicket1() {
        return !CommonUtil.isEmpty(ticket1);
    }

    /**
     * Reads index 0 of signData, so signData must hold at least one task or this call throws.
     */
    public DailySignTaskBean getFirstTaskBean() {
        return signData.get(0);
    }

    /**
     * Needs at least two entries in signData.
     */
    public DailySignTaskBean getSecondTaskBean() {
        return signData.get(1);
    }

    public boolean haveWinPeriod() {

        return !CommonUtil.isEmpty(win_period);
    }

//    倒计时相关
    public void setCountdownCallback(CountdownCallback cb) {
        callback = cb;
    }

    public void startCountdown() {
        // Cancelling first means repeated starts never leave an older timer from this bean still
        // running.
        stopCountdown();
        // countDown is in seconds: 90 gives a 90000 ms timer that ticks every 1000 ms. The product
        // is computed as an int, so it is exact only up to 2147483 seconds.
        countDownTimer = new DdLotteryCountdownTimer(this,countDown*1000, 1000L);
        countDownTimer.start();
    }

    public void stopCountdown() {
        if (countDownTimer!=null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public boolean haveLuckyBag() {
        return !CommonUtil.isEmpty(lucky_bag_period);
    }
}
