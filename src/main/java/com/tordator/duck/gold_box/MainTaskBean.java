/*
 * Row data for one task in the list, filled from a server response. @Keep keeps its members from
 * being renamed or stripped. The string "type" picks what a click opens, and the string "state"
 * picks the button style and whether a click claims a reward. Each predicate compares with the
 * literal first, so a null type or state makes every predicate false.
 */
package com.tordator.duck.gold_box;

import android.support.annotation.Keep;

@Keep
public class MainTaskBean {
    public boolean hot;
    public String tips;
    public String type; // browser, webview
    public String id;
    public String param;
    public String title;
    public String icon;
    public String btn_text;

    public String progress_info;
    /**
     * A negative value hides the progress bar. Otherwise ProgressBarView draws percent × 60 dp, so
     * 0.5 gives 30 dp.
     */
    public float percent;
    public int countdown; // 倒计时时间
    public String state; // 0 普通状态，1待领取状态（可领取），2已领取状态（不可点击）


    public boolean isBrowser() {
        return "browser".equals(type);
    }

    public boolean isWebview() {
        return "webview".equals(type);
    }

    public boolean isJumpToSection2() {
        return "section2".equals(type);
    }

    public boolean isJumpToWithdrawLottery() {
        return "withdraw_lottery".equals(type);
    }

    public boolean isJumpToWithdraw() {
        return "withdraw".equals(type);
    }

    public boolean isJumpToQuestionTask() {
        return "questionTask".equals(type);
    }

    public boolean isJumpToQuestionSignTask() {
        return "questionSignTask".equals(type);
    }

    public boolean isJumpToCplTask() {
        return "cplTask".equals(type);
    }

    public boolean isJumpToCplTaskSpecified() {
        return "cpl_task_specified".equals(type);
    }

    public boolean isJumpToMiniProgram() {
        return "mini_program".equals(type);
    }

    public boolean isGoldBox() {
        return "gold_box".equals(type);
    }

    public boolean isJumpToGoldBoxVip() {
        return "gold_box_vip".equals(type);
    }

    public boolean isJumpToInvite() {
        return "invite".equals(type);
    }

    public boolean isJumpToBindPhone() {
        return "bind_phone".equals(type);
    }

    /**
     * A state outside "0", "1" and "2", including null, makes all three predicates false.
     * TaskListAdapter then greys the row as if claimed, yet a click on it is still handled.
     */
    public boolean normalState() {
        return "0".equals(state);
    }

    public boolean pendingRewardState() {
        return "1".equals(state);
    }

    public boolean receiveRewardState() {
        return "2".equals(state);
    }
}
