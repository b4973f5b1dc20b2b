/*
 * Holds one lottery period as a plain field bag, with helpers that turn the integer type into four
 * states (0 over, 1 ongoing, 2 not started, 3 closed) and participation into an engaged flag.
 * @Keep stops code shrinking from removing or renaming the class and its members, so the field
 * names stay exactly as written.
 */
package com.tordator.duck.sslLottery;

import android.support.annotation.Keep;

@Keep
public class SslLotteryBean {

    /**
     * The four type checks are plain comparisons, so a type outside 0 to 3 makes all of them
     * false.
     */
    public boolean isOverType() {
        return type == 0;
    }

    public boolean isOngoingType() {
        return type == 1;
    }

    public boolean isNotStartType() {
        return type == 2;
    }

    public boolean isCloseType() {
        return type == 3;
    }

    /**
     * Any positive current participation count counts as engaged; zero or negative does not.
     */
    public boolean engaged() {
        return participation > 0;
    }

    //期数ID
    public String id;
    //期数
    public String periodId;
    //本期奖池
    public String rewardPool;
    //当前正在参与数
    public int participation;
    //当前状态 1=在开场 0=已结束
    public int type;
    //本期累计参与数
    public int participation_total;

    //是否中奖
    public boolean win;
    //收益
    public String income;
    //中奖号码
    public int win_number;
    //中奖数量
    public String win_amount;

    //中奖者ID
    public String winnerId;
    //中奖者名字
    public String winnerName;
    //中奖奖励
    public String rewardTotal;
    //是否有人中奖
    public boolean haveWinner;

    //中奖概率
    public String win_rate;
    //开奖时间
    public String lotteryTime;
    //每期倒计时
    public int countdown;
    //参与消耗
    public String expend;
    //关闭时间
    public String closeTime;
}
