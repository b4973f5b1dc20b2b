/*
 * Task entry whose int state and type codes are read through boolean predicates, each testing one
 * code. States 0 to 4 read as normal, pending reward, countdown, complete and ongoing; type codes
 * 0 to 16 each select a task kind, and GoldBoxTaskClickListener branches on these type predicates
 * to launch the matching ad or screen.
 */
package com.tordator.duck.gold_box;

import android.support.annotation.Keep;

import com.tordator.duck.daily_sign.DailySignTaskDetailBean;

@Keep
public class GoldBoxTaskBean {
    public int state;
    public int countdown;
    /**
     * Details used when the task is launched; free and share tasks read its task_id, web tasks
     * hand it to the web screen, and reward video tasks load an ad from it.
     */
    public DailySignTaskDetailBean taskInfo;
    public int type;

    public boolean isNormalState() {
        return state == 0;
    }

    public boolean isPendingRewardState() {
        return state == 1;
    }

    public boolean isCountdownState() {
        return state == 2;
    }

    public boolean isCompleteState() {
        return state == 3;
    }
    public boolean isOngoingState() {
        return state == 4;
    }

    public boolean typeRewardVideo() {
        return type == 0;
    }
    public boolean typeRewardWebview() {
        return type == 1;
    }
    public boolean typeFree() {
        return type == 2;
    }

    public boolean typeDailySign() {
        return type == 3;
    }
    public boolean typeDdLottery() {
        return type == 4;
    }
    public boolean typeGoldRace() {
        return type == 6;
    }
    public boolean typeSslLottery() {
        return type == 8;
    }
    public boolean typeScratch() {
        return type == 7;

    }
    public boolean typeShare() {
        return type == 9;
    }
    public boolean typeGoldBox() {
        return type == 10;
    }
    public boolean typeCplTask() {
        return type == 14;
    }
    public boolean typeDDZGame() {
        return type == 5;
    }
    public boolean typeScreenShotTask() {
        return type == 15;
    }
    public boolean typeBrowseScreenShotTask() {
        return type == 12;
    }
    public boolean typeQuestionTask() {
        return type == 13;
    }
    public boolean typeZHUAN() {
        return type == 11;
    }

    public boolean typeReadMiniProgram() {
        return type == 16;
    }

}
