/*
 * Data for one draw, kept from code shrinking, with helpers that turn its int codes and strings
 * into the checks the lottery screens use.
 */
package com.tordator.duck.dd_lottery;

import android.support.annotation.Keep;

import com.ff.common.CommonUtil;
import com.ff.common.model.LevelInfoBean;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DdLotteryHistoryBean extends LevelInfoBean {

    public String id;
    public String reward;
    public String reward_total;
    public String amount;
    public int state;
    public String state_phrase;
    public String time;
    public String period;
    public String id_for_show;
    public int type;
    public DdLotteryLuckyBagBean lucky_bag;
    public String period_info;
    public List<String> avatars;
    public List<DdLotteryWinUserInfo> avatars2;
    public String ticket1;
    public String ticket2;

    /**
     * Copies at most the first six winners. Any exception from get, such as a null avatars2 or a
     * shorter list, ends the copy early and returns what was gathered: a list of 4 gives 4, and
     * null gives an empty list.
     */
    public List<DdLotteryWinUserInfo> getBasicUsers() {
        List<DdLotteryWinUserInfo> list = new ArrayList<>();
        int i = 0;
        while (i < 6) {
            try {
                list.add(avatars2.get(i));
            } catch (Exception e) {
                return list;
            }
            i++;
        }
        return list;
    }

    /**
     * State 1 is a win and 2 is participated without a win. Other values match neither check.
     */
    public boolean win() {
        return state == 1;
    }

    public boolean involved() {
        return state == 2;
    }

    /**
     * Type 0 is blue. Any other value takes the red styling in the history list.
     */
    public boolean isBlue() {
        return type == 0;
    }

    /**
     * A ticket counts as present only when CommonUtil.isEmpty reports it non-empty.
     */
    public boolean haveTicket1() {
        return !CommonUtil.isEmpty(ticket1);
    }

    public boolean haveTicket2() {
        return !CommonUtil.isEmpty(ticket2);
    }
}
