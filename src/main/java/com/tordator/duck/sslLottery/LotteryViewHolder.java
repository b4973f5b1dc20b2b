/*
 * Renders one lottery period as a list row, choosing a closed, ongoing, not-started or finished
 * look from the bean's type. Rows are recycled, so bind first stops any running countdown and
 * resets the shared views before filling them. Ongoing rows start a per-second countdown and
 * register it in countDownMap, keyed by period id, so each period keeps one live timer. Every
 * non-closed row gets a click listener that routes by state.
 */
package com.tordator.duck.sslLottery;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ff.common.util.NumberFormatUtil;
import com.tordator.duck.R;
import com.tordator.duck.customerview.CountDownTextView;

import java.util.Map;

public class LotteryViewHolder extends RecyclerView.ViewHolder {

    View rootView;
    View notClosedLayout;
    View closedLayout;
    View winSymbol;
    View participateButton;
    View incomeExpendLayout;
    TextView periodIdText;
    TextView lotteryTimeText;
    TextView winNumberText;
    TextView rewardPoolText;
    TextView participationText;
    TextView incomeText;
    TextView expendText;
    TextView closeTimeText;
    CountDownTextView countDownText;
    SslLotteryActivity activity;
    SslLotteryController viewer;
    /**
     * Maps each period id to the countdown view most recently started for that period. The map
     * comes from whoever creates the holder.
     */
    public Map<String, CountDownTextView> countDownMap;


    public LotteryViewHolder(View itemView, SslLotteryActivity activity
            , SslLotteryController viewer
            , Map<String, CountDownTextView> countDownMap
    ) {
        super(itemView);
        this.activity = activity;
        this.viewer = viewer;
        this.countDownMap = countDownMap;
        rootView = itemView.findViewById(R.id.root);
        notClosedLayout = itemView.findViewById(R.id.layout_not_close);
        closedLayout = itemView.findViewById(R.id.layout_close);
        winSymbol = itemView.findViewById(R.id.symbol_win);
        participateButton = itemView.findViewById(R.id.btn_participate);
        incomeExpendLayout = itemView.findViewById(R.id.layout_income_expend);
        lotteryTimeText = (TextView) itemView.findViewById(R.id.tv_lottery_time);
        rewardPoolText = (TextView) itemView.findViewById(R.id.tv_reward_pool);
        participationText = (TextView) itemView.findViewById(R.id.tv_participation);
        incomeText = (TextView) itemView.findViewById(R.id.tv_income);
        expendText = (TextView) itemView.findViewById(R.id.tv_expend);
        closeTimeText = (TextView) itemView.findViewById(R.id.tv_close_time);
        periodIdText = (TextView) itemView.findViewById(R.id.tv_period_id);
        countDownText = (CountDownTextView) itemView.findViewById(R.id.tv_countdown);
        winNumberText = (TextView) itemView.findViewById(R.id.tv_win_number);

    }

    /**
     * Resets the countdown, win number, win symbol and both layouts to a neutral state, so nothing
     * from the previous bean carries over.
     */
    public void bind(SslLotteryBean bean) {
        countDownText.stopTimer();
        winNumberText.setVisibility(View.GONE);
        winSymbol.setVisibility(View.INVISIBLE);
        closedLayout.setVisibility(View.GONE);
        notClosedLayout.setVisibility(View.VISIBLE);
        periodIdText.setText(bean.periodId);
        lotteryTimeText.setText(bean.lotteryTime);
        if (bean.isCloseType()) {
            rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            closedLayout.setVisibility(View.VISIBLE);
            notClosedLayout.setVisibility(View.GONE);
            closeTimeText.setText(bean.closeTime);
            // Closed rows get no click listener. Clearing it here removes one left on this
            // recycled view by an earlier bean.
            itemView.setOnClickListener(null);
        } else {
            closedLayout.setVisibility(View.GONE);
            notClosedLayout.setVisibility(View.VISIBLE);
            if (bean.isOngoingType()) {
                rootView.setBackgroundColor(Color.parseColor("#FBF2ED"));
                // Example: a countdown of 45 gives the HTML 剩<font color='#FC6E51'>45s</font>,
                // with the seconds in the accent colour.
                String html = "剩<font color='#FC6E51'>" + bean.countdown + "s</font>";
                countDownText.setText(Html.fromHtml(html));
                // Counts down from bean.countdown in 1000 ms steps, with HolderCountDownListener
                // receiving the callbacks for this holder.
                countDownText.startCountDown(bean.countdown, 1000L, new HolderCountDownListener(this));

                // 同一期只保留一个倒计时
                CountDownTextView old = countDownMap.put(bean.periodId, countDownText);
                // put returns the view previously registered for this period. If a different view
                // had started a timer for it, that timer is stopped; the same view is skipped
                // because it was just restarted.
                if (old != null && old != countDownText) {
                    old.stopTimer();
                }
                // The pool goes through NumberFormatUtil, while expend is inserted exactly as it
                // arrives.
                String poolText = "奖池:<font color='#FC6E51'>" + NumberFormatUtil.format(bean.rewardPool) + "</font>";
                rewardPoolText.setText(Html.fromHtml(poolText));
                String participationHtml;
                participationHtml = "已投:<font color='#FC6E51'>" + bean.expend + "</font>";
                participationText.setText(Html.fromHtml(participationHtml));
                incomeExpendLayout.setVisibility(View.GONE);
                participateButton.setVisibility(View.VISIBLE);
                participateButton.setBackgroundResource(R.mipmap.happytime_list_goin_btn);
            } else if (bean.isNotStartType()) {
                rootView.setBackgroundColor(Color.parseColor("#F3FBF7"));
                // Not-started rows show fixed placeholders for the start time, pool and
                // participation instead of bean values.
                countDownText.setText("明天8点开始");
                rewardPoolText.setText("奖池:0");
                participationText.setText("已投:0");
                participateButton.setVisibility(View.VISIBLE);
                participateButton.setBackgroundResource(R.mipmap.happytime_list_remind_btn);
                incomeExpendLayout.setVisibility(View.GONE);
            } else {
                rootView.setBackgroundColor(Color.parseColor("#FAFAFA"));
                // In senior mode the finished row shows the winning number and the winning ticket
                // count; otherwise it shows the winner's id and name.
                if (viewer.isSenior()) {
                    countDownText.setText("中奖数字");
                    winNumberText.setVisibility(View.VISIBLE);
                    winNumberText.setText("" + bean.win_number);
                    participationText.setText("中奖券数:" + bean.win_amount);
                } else {
                    countDownText.setText("NO." + bean.winnerId);
                    participationText.setText("中奖者:" + bean.winnerName);
                }
                // Win symbol rules: a win shows the prize label. No win but some winner hides the
                // symbol while keeping its space. No winner at all shows the other label.
                if (bean.win) {
                    winSymbol.setVisibility(View.VISIBLE);
                    winSymbol.setBackgroundResource(R.mipmap.happytime_list_label_prize);
                } else {
                    if (bean.haveWinner) {
                        winSymbol.setVisibility(View.INVISIBLE);
                    } else {
                        winSymbol.setVisibility(View.VISIBLE);
                        winSymbol.setBackgroundResource(R.mipmap.happytime_list_label_all);
                    }
                }
                rewardPoolText.setText("奖金:" + NumberFormatUtil.format(bean.rewardTotal));
                incomeExpendLayout.setVisibility(View.VISIBLE);
                participateButton.setVisibility(View.GONE);
                incomeText.setText(NumberFormatUtil.format(bean.income));
                expendText.setText(bean.expend);
            }
            // Set alike for ongoing, not-started and finished rows; the listener decides what a
            // tap does from the bean's state.
            itemView.setOnClickListener(new LotteryItemClickListener(this, bean));
        }
    }

}
