/*
 * Holds one period's data for the engage screen as public fields that callers read directly, and
 * @Keep keeps these field names through code shrinking.
 */
package com.tordator.duck.sslLottery;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class SslLotteryEngageModelBean {
    public String top_msg;// 顶部标语
    public String id;
    public String periodId;
    public String win_rate;// 普通场，预估中奖率
    public String win_number_previous_period;// 高级场，上期中奖数字
    public String win_rate1;// 获取1条，预估的中奖率
    public String win_rate5;// 获取5条，预估的中奖率
    public String win_rate10;// 获取10条，预估的中奖率
    public String win_rate20;// 获取20条，预估的中奖率
    public String win_rate50;// 获取50条，预估的中奖率
    public String win_rate100;// 获取100条，预估的中奖率
    public int participation_total;// 本期参与张数，单位：张
    public String participation_people_amount;// 本期参与人数
    public List<String> participation_people_avatar;// 本期参与人的头像列表，固定展示5个
    public String my_participation_info;// 我的数字的描述信息
    public List<SslLotteryTicketBean> my_ticket;// 我获取的数字
    public int participation;// 我获取的数字数量
    public int coupon_normal;// 普通场抵用券数量
    public int coupon_senior;// 高级场抵用券数量
    public String rewardPool;// 奖池鲸钻数量
    public long balance;// 钻石余额
    public String url_rule;
    public SslLotteryBean periodResult;
    public int countdown;// 距离开奖剩余时间
    public List<SslLotteryTicketBean> pool_numbers;

    public List<SslLotteryTicketBean> getTicketTop10() {
        // Returns null unless there are more than 10 tickets, so callers check isTicketMoreThan10
        // first. The result is a subList view of the first 10 entries, backed by my_ticket.
        if (my_ticket == null || my_ticket.size() <= 10) return null;
        return my_ticket.subList(0, 10);
    }

    public boolean isOver() {
        // A period counts as over as soon as a result object is present.
        return periodResult != null;
    }

    public boolean isTicketMoreThan10() {
        return my_ticket != null && my_ticket.size() > 10;
    }
}
