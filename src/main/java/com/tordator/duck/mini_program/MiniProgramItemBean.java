/*
 * One task row as parsed from the server; the list adapter reads its flags from tag2, timeline and
 * the numeric state.
 */
package com.tordator.duck.mini_program;

import android.support.annotation.Keep;

import com.ff.common.CommonUtil;
import com.ff.common.model.Stage;
import com.tordator.duck.wxapi.WxMiniProgramBean;

import java.util.List;

@Keep
public class MiniProgramItemBean {
    public String task_id;
    public String tag2;
    public String name;
    public String rewards;
    public String app_logo;
    /**
     * Seconds left: the countdown's starting value, which each 1000 ms tick of the list lowers.
     */
    public int expire_time;
    public String total_reward;
    public String cpdate;
    public String receivedReward;
    public boolean isSignTaskToday;
    public List<Stage> timeline;

    /**
     * 1进行中，2即将上线
     */
    int state;

    public WxMiniProgramBean wxMiniProgramBean;

    /**
     * Null and empty timelines both count as having no sign-in task.
     */
    public boolean haveSignTask() {
        return timeline != null && !timeline.isEmpty();
    }

    public boolean haveTag2(){
        return !CommonUtil.isEmpty(tag2);
    }

    /**
     * In the list, state 1 starts a running countdown, state 2 shows a fixed label, and any other
     * value hides the countdown.
     */
    public boolean isGoingState(){
        return state == 1;
    }

    public boolean isComingSoonState(){
        return state == 2;
    }
}
