/*
 * View holder for one lottery history row. bind resets the row, then draws it in one of two
 * layouts. Ongoing rounds get a live countdown and participation figures, and finished rounds get
 * the draw time plus winner or win details. Within each layout the controller's isFinished flag
 * picks which labels and values appear. The holder wires the countdown back to the controller
 * through SslLotteryCountDownListener and the row click through SslLotteryItemClickListener.
 */
package com.tordator.duck.sslLottery;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tordator.duck.R;
import com.tordator.duck.customerview.CountDownTextView;

public class SslLotteryHistoryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Controller shared with the adapter; bind reads its isFinished flag, and the countdown and
     * click listeners call it.
     */
    SslLotteryHistoryController listener;
    View rootView;

    View symbolView;
    View stateLayout;
    TextView stateText;
    TextView titleText1;
    TextView titleText2;
    TextView titleText3;
    TextView periodText;
    CountDownTextView countdownText;
    TextView subtitleText1;
    TextView subtitleText2;
    TextView subtitleText3;

    TextView winNumberText;

    public SslLotteryHistoryViewHolder(View itemView, SslLotteryHistoryController listener) {
        super(itemView);

        this.listener = listener;

        rootView = itemView.findViewById(R.id.root);

        symbolView = itemView.findViewById(R.id.symbol);
        stateLayout = itemView.findViewById(R.id.layout_state);
        stateText = (TextView) itemView.findViewById(R.id.tv_state);
        titleText1 = (TextView) itemView.findViewById(R.id.tv_title1);
        titleText2 = (TextView) itemView.findViewById(R.id.tv_title2);
        titleText3 = (TextView) itemView.findViewById(R.id.tv_title3);
        periodText = (TextView) itemView.findViewById(R.id.tv_period_id);
        countdownText = (CountDownTextView) itemView.findViewById(R.id.tv_countdown);
        subtitleText1 = (TextView) itemView.findViewById(R.id.tv_subtitle1);
        subtitleText2 = (TextView) itemView.findViewById(R.id.tv_subtitle2);
        subtitleText3 = (TextView) itemView.findViewById(R.id.tv_subtitle3);
        winNumberText = (TextView) itemView.findViewById(R.id.tv_win_number);
    }

    public void bind(SslLotteryBean bean) {
        // Stopped first because a recycled holder may still be counting down for the row it showed
        // before.
        countdownText.stopTimer();
        // Visibilities changed in one branch are reset here, since rows are reused and each branch
        // sets only some views.
        winNumberText.setVisibility(View.GONE);
        symbolView.setVisibility(View.GONE);
        titleText1.setVisibility(View.VISIBLE);
        periodText.setText(bean.periodId + "期");

        if (bean.isOngoingType()) {
            rootView.setBackgroundResource(R.drawable.happytime_record_public_ing);
            stateLayout.setBackgroundResource(R.drawable.base_gradient_round);
            periodText.setTextColor(Color.parseColor("#FC6E51"));
            countdownText.setTextColor(Color.parseColor("#FC6E51"));

            // Ticks every 1000 ms from bean.countdown; the listener rewrites this text on each
            // tick and refreshes the list when the countdown ends.
            countdownText.startCountDown(bean.countdown, 1000L, new SslLotteryCountDownListener(this));
            stateText.setText("进行中");

            titleText1.setText(bean.participation + "张");
            subtitleText1.setText("我的奖券");
            // Here isFinished swaps the second column between the total ticket count and the
            // estimated win rate.
            if (listener.isFinished()) {
                titleText2.setText(bean.participation_total + "张");
                subtitleText2.setText("总奖券");
            } else {
                titleText2.setText(bean.win_rate);
                subtitleText2.setText("预估当前中奖率");
            }
            symbolView.setVisibility(View.VISIBLE);
            symbolView.setBackgroundResource(R.mipmap.happytime_record_label_up);
            titleText3.setText(bean.rewardPool);
            subtitleText3.setText("奖池鲸钻");


        } else {
            rootView.setBackgroundResource(R.drawable.happytime_record_public_finish);
            periodText.setTextColor(Color.parseColor("#909399"));
            countdownText.setTextColor(Color.parseColor("#909399"));
            // Finished rows put the draw time into the countdown view instead of running a timer.
            countdownText.setText(bean.lotteryTime);

            // With isFinished set, the first column shows the winning number in winNumberText and
            // hides titleText1; otherwise the columns show the winning ticket number and the
            // winner name.
            if (listener.isFinished()) {
                titleText1.setVisibility(View.GONE);
                winNumberText.setVisibility(View.VISIBLE);
                winNumberText.setText(bean.win_number + "");
                subtitleText1.setText("中奖数字");
                titleText2.setText(bean.win_amount + "张");
                subtitleText2.setText("中奖券数");
                titleText3.setText(bean.rewardTotal);
                subtitleText3.setText("总奖金");
            } else {
                titleText1.setText("NO." + bean.winnerId);
                subtitleText1.setText("中奖券号");
                titleText2.setText(bean.winnerName);
                subtitleText2.setText("中奖者");
                titleText3.setText(bean.rewardTotal);
                subtitleText3.setText("中奖奖金");
            }

            if (bean.win) {
                stateLayout.setBackgroundResource(R.drawable.base_gradient_round_v2);
                // The amount won comes from income when isFinished is set and from rewardTotal
                // otherwise.
                if (listener.isFinished()) {


                    stateText.setText("已中奖" + bean.income + "鲸钻");
                } else {
                    stateText.setText("已中奖" + bean.rewardTotal + "鲸钻");
                }

            } else {
                stateLayout.setBackgroundResource(R.drawable.base_gradient_round_gray);
                stateText.setText("未中奖");

                // The extra label shows only for a round with no winner while isFinished is set;
                // every other losing row hides it.
                if (!bean.haveWinner && listener.isFinished()) {
                    symbolView.setVisibility(View.VISIBLE);
                    symbolView.setBackgroundResource(R.mipmap.happytime_record_label_all);
                } else {
                    symbolView.setVisibility(View.GONE);
                }

            }
        }






        // A new click listener is made on each bind, so a click always opens the bean the row
        // currently shows.
        itemView.setOnClickListener(new SslLotteryItemClickListener(this,bean));
    }
}
