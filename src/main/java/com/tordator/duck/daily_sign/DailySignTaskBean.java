/*
 * Describes a sign-in task whose type string picks which kind of task it is, checked through one
 * predicate per type.
 */
package com.tordator.duck.daily_sign;

import android.support.annotation.Keep;

import java.util.ArrayList;

@Keep
public class DailySignTaskBean {
    public boolean finish;
    public String id;
    public String param;
    public String subtitle;
    public ArrayList<DailySignTaskDetailBean> tasks;
    public String title;
    public String type;

    /**
     * Each predicate calls equals on the literal, so a null type makes every one return false
     * instead of throwing. Because they test one field against distinct literals, at most one is
     * true.
     */
    public boolean isGoldBox() {
        return "gold_box".equals(this.type);
    }

    public boolean isJumpToCplTask() {
        return "cplTask".equals(this.type);
    }

    public boolean isJumpToInvite() {
        return "invite".equals(this.type);
    }

    public boolean isJumpToQuestionTask() {
        return "questionTask".equals(this.type);
    }

    public boolean isJumpToThirdPartyTask() {
        return "thirdPartyTask".equals(this.type);
    }

    public boolean isJumpToVip() {
        return "vip".equals(this.type);
    }

    public boolean isJumpToWithdraw() {
        return "withdraw".equals(this.type);
    }

    public boolean isMiniProgram() {
        return "mini_program".equals(this.type);
    }

    public boolean isRewardVideo() {
        return "rewardVideo".equals(this.type);
    }

    public boolean isWebview() {
        return "webview".equals(this.type);
    }
}
