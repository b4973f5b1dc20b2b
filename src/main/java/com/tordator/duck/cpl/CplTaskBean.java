/*
 * Plain data for one CPL list entry, which is either a category header or a task; the helper
 * methods turn the numeric type and feedback_state codes and the optional strings into the checks
 * the list adapters branch on.
 */
package com.tordator.duck.cpl;

import android.support.annotation.Keep;

import com.ff.common.CommonUtil;

@Keep
public class CplTaskBean {
    //item type
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_GOING = 2;
    public  int type;
    public String name;
    public String category;
    public String period;
    public String remain_time;
    public String reward;
    public String reward_received;
    public String app_logo;
    public String task_id;
    public String reward_play;
    public String play_title;
    public String reward_top_up;
    public String top_up_title;
    public int feedback_state;

    public String levelLimit;


    public int position;
    public boolean easy;
    public boolean high_back;
    public boolean brand_new;

    /**
     * Returns 1 for a category and 0 for everything else, including TYPE_GOING, so every task fits
     * one of the two view types the task list adapter declares.
     */
    public int getItemViewType() {
        if (isCategoryType())
            return TYPE_CATEGORY;
        return 0;
    }

    public boolean havePlayTask(){
        return !CommonUtil.isEmpty(reward_play) ;
    }
    public boolean haveTopUpTask(){
        return !CommonUtil.isEmpty(reward_top_up) ;
    }

    public boolean isCategoryType() {
        return TYPE_CATEGORY == type;
    }
    public boolean isGoingState(){
        return TYPE_GOING == type;
    }
    /**
     * feedback_state 2 means replied and 1 means pending; any other value gets no label in the
     * adapter.
     */
    public boolean isRepliedStateFeedback() {
        return 2 == feedback_state;
    }
    public boolean isPendingStateFeedback() {
        return 1 == feedback_state;
    }

    public boolean levelLimit(){
        return !CommonUtil.isEmpty(levelLimit);
    }
}
