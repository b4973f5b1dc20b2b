/*
 * Row view for one past race period. The constructor looks up each view once. bind fills the views
 * from a GoldRacePeriodBean and chooses the status texts and row opacity by the period's state. On
 * each call, bind resets the row opacity and the level badge, while the three status texts are
 * only written for states 2, 3 and 4.
 */
package com.tordator.duck.gold_race;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tordator.duck.R;

public class GoldRacePeriodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    View rootView, levelMultipleLayout;
    TextView overTimeView, rewardView, rewardTotalView, levelMultipleView, depositView, statusView, stateView, depositStatusView, periodTitleView, targetPeopleView, prizePoolView;

    /**
     * The period most recently bound to this holder.
     */
    GoldRacePeriodBean period;

    public GoldRacePeriodViewHolder(View itemView) {
        super(itemView);

        rootView = itemView.findViewById(R.id.layout_root);
        overTimeView = (TextView) itemView.findViewById(R.id.tv_over_time);
        rewardView = (TextView) itemView.findViewById(R.id.tv_reward);
        rewardTotalView = (TextView) itemView.findViewById(R.id.tv_reward_total);
        levelMultipleView = (TextView) itemView.findViewById(R.id.tv_level_multiple);
        levelMultipleLayout = itemView.findViewById(R.id.layout_level_multiple);
        depositView = (TextView) itemView.findViewById(R.id.tv_deposit);
        depositStatusView = (TextView) itemView.findViewById(R.id.tv_deposit_status);
        statusView = (TextView) itemView.findViewById(R.id.tv_status);
        periodTitleView = (TextView) itemView.findViewById(R.id.tv1);
        targetPeopleView = (TextView) itemView.findViewById(R.id.tv2);
        prizePoolView = (TextView) itemView.findViewById(R.id.tv3);
        stateView = (TextView) itemView.findViewById(R.id.tv_state);
    }

    public void bind(GoldRacePeriodBean period) {
        this.period = period;

        overTimeView.setText(period.overTime + "瓜分");
        rewardView.setText(period.rewardGold);
        rewardTotalView.setText(period.reward_total);
        // Appending an empty string turns the int into text. setText with a bare int would be read
        // as a string resource id.
        depositView.setText(period.deposit + "");
        // For example, period_id "5" and targetGold 1000 give "5期 1000金币赛".
        periodTitleView.setText(period.period_id + "期 " + period.targetGold + "金币赛");
        targetPeopleView.setText("达标人数:" + period.complete_amount);
        prizePoolView.setText("金币总奖池:" + period.race_amount);

        // Opacity is reset first because a recycled holder may still carry the half opacity set
        // for a failed period.
        rootView.setAlpha(1.0f);
        if (period.haveLevelMultiple()) {//有权益加成
            levelMultipleLayout.setVisibility(View.VISIBLE);
            levelMultipleView.setText("LV." + period.level);
        } else {
            // INVISIBLE, unlike GONE, keeps the badge's space in the row.
            levelMultipleLayout.setVisibility(View.INVISIBLE);
        }

        // States 0, 1 and 5 match no branch below, so the status texts keep whatever the layout or
        // a previously bound period left there.
        if (period.isPendingRewardState()) {//待瓜分
            statusView.setText("预瓜分金币");
            stateView.setText("待瓜分");
            depositStatusView.setText("已退押金");
        } else if (period.isReceivedRewardState()) {//已领取
            statusView.setText("已瓜分金币");
            stateView.setText("已瓜分");
            depositStatusView.setText("已退押金");
        } else if (period.isFailState()) {//未达标
            statusView.setText("达标瓜分金币");
            stateView.setText("未达标");
            depositStatusView.setText("押金");
            // A failed period is drawn at half opacity.
            rootView.setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
