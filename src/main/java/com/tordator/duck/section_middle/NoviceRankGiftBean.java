/*
 * Serializable data for one novice rank gift row. state holds one of four codes (locked, normal,
 * reward pending, reward received), and type holds a tier code from 0 for copper to 4 for diamond.
 * When reward_video_tasks is non-empty the row counts as a reward-video task, and the helpers give
 * the first unfinished task and the finished and total counts.
 */
package com.tordator.duck.section_middle;

import android.support.annotation.Keep;

import com.ff.common.CommonUtil;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;

import java.io.Serializable;
import java.util.List;

@Keep
public class NoviceRankGiftBean implements Serializable {
    /**
     * State codes that the isXState methods compare against the state field.
     */
    static final int LOCK = 0;
    static final int NORMAL = 1;
    static final int PENDING_REWARD = 2;
    static final int RECEIVED_REWARD = 3;
    public String id;
    public String title;
    public String subtitle;
    public String reward;
    public int state;
    public int type;
    public String extra_gift;

    public List<DailySignTaskDetailBean> reward_video_tasks;
    public int finishAmount;
    public int requireAmount;

    public String icon;

    public boolean isRewardVideoType() {
        return reward_video_tasks != null && !reward_video_tasks.isEmpty();
    }

    public DailySignTaskDetailBean getTopRewardVideoTask() {
        // Needs reward_video_tasks to be non-null, which isRewardVideoType confirms; returns the
        // first task in list order whose finish is false, or null when all are finished.
        for(DailySignTaskDetailBean b: reward_video_tasks) {
            if(!b.finish) return b;
        }

        return null;
    }

    public int getFinishedRewardVideoAmount() {
        int count = 0;
        // Same non-null precondition; for example, tasks [done, done, open] give 2.
        for(DailySignTaskDetailBean b: reward_video_tasks) {
            if(b.finish) count++;
        }
        return count;
    }

    public int getRewardVideoTotalAmount() {
        // Unlike the two methods above, this one accepts a null list and returns 0 for it.
        return reward_video_tasks==null?0:reward_video_tasks.size();
    }

    public boolean isDiamond() {
        return type==4;
    }
    public boolean isGolden() {
        return type==2;
    }
    public boolean isPlatinum() {
        return type==3;
    }
    public boolean isSilver() {
        return type==1;
    }
    public boolean isCopper() {
        return type==0;
    }
    public boolean isLockState() {
        return state==LOCK;
    }

    public boolean isNormalState() {
        return state==NORMAL;
    }

    public boolean isPendingRewardState() {
        return state==PENDING_REWARD;
    }

    public boolean isReceivedRewardState() {
        return state==RECEIVED_REWARD;
    }

    public boolean haveExtraGift() {
        return !CommonUtil.isEmpty(extra_gift);
    }
}
