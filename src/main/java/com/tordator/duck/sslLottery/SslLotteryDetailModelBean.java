/*
 * Holds the data for the detail screen plus helpers that cap list lengths for display: tickets at
 * 10 and winners at 6. Each isXMoreThan10 check tells the activity whether to show the capped list
 * with a more button or the full list. engaged() and haveWinner() turn a count and a list into the
 * flags the result and winner sections use.
 */
package com.tordator.duck.sslLottery;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class SslLotteryDetailModelBean {

    public boolean engaged() {
        return participation > 0;
    }

    //期数ID
    public String id;
    //期数
    public String periodId;
    //当前正在参与数
    public int participation;
    //本期累计参与数
    public int participation_total;
    public String participation_people_amount;
    //总金额
    public String rewardTotal;

    //当前参与详情
    public String my_participation_info;

    //是否中奖
    public boolean win;
    //收益
    public String income;
    //中奖号码
    public String win_number;
    //中奖数量
    public String win_amount;
    //中奖人数
    public String win_people_amount;

    //中奖者ID
    public String winnerId;
    //中奖者名字
    public String winnerName;

    //开奖时间
    public String lotteryTime;

    //我的参与项
    public List<SslLotteryTicketBean> my_ticket;
    //奖池号码列表
    public List<SslLotteryTicketBean> pool_numbers;
    //中奖列表
    public List<SslLotteryWinnerBean> winner_list;
    //参与者列表
    public List<String> participation_people_avatar;
    //中奖人说明
    public String winner_list_info;

    /**
     * A null list and an empty list both count as having no winner.
     */
    public boolean haveWinner() {
        return winner_list != null && winner_list.size() > 0;
    }

    /**
     * Returns a subList view of the first 10 tickets, or null when the list is null or has 10 or
     * fewer; bindTickets only calls it after isTicketMoreThan10 returned true.
     */
    public List<SslLotteryTicketBean> getTicketTop10() {
        int maxLength = 10;
        if (my_ticket != null && my_ticket.size() > maxLength) {
            return my_ticket.subList(0, maxLength);
        } else {
            return null;
        }
    }

    /**
     * Takes the first 6 with no size check, so it relies on isWinnerListMoreThan10 having returned
     * true first, as in bindWinnerList; the result is a view over winner_list.
     */
    public List<SslLotteryWinnerBean> getWinnerTop10() {
        int maxLength = 6;
        return winner_list.subList(0, maxLength);
    }

    public boolean isTicketMoreThan10() {
        int maxLength = 10;
        return my_ticket != null && my_ticket.size() > maxLength;
    }

    /**
     * Uses the same cap of 6 as getWinnerTop10: 7 winners returns true, 6 returns false.
     */
    public boolean isWinnerListMoreThan10() {
        int maxLength = 6;
        return winner_list != null && winner_list.size() > maxLength;
    }
}
