/*
 * Shows a balance and an eight-cell reward grid, and animates a draw over the grid. setData must
 * run first: it fills the balance and the cell amounts and keeps the list that getItem reads.
 * startDraw then runs an animator whose LotteryAnimatorListener calls resetItemAlpha and then
 * highlightItem on each value. During a draw, one cell at a time is at full opacity until the
 * target cell is reached.
 */
package com.tordator.duck.withdraw_lottery;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.http.AdListener;
import com.tordator.duck.R;

import java.util.List;

public class SudokuLotteryView extends FrameLayout {


    /**
     * Each constructor calls initViews, so every child field is set however the view is created.
     */
    public SudokuLotteryView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Applies one color to the balance and its sub-label; noBalanceText keeps its own color.
     */
    public void setBalanceColor(int color) {
        balanceText.setTextColor(color);
        balanceSubText.setTextColor(color);
    }

    public void setBalanceSub(String str) {
        balanceSubText.setText(str);
    }

    /**
     * All eight cells get the same background resource.
     */
    public void setItemBg(int id) {
        item1.setBackgroundResource(id);
        item2.setBackgroundResource(id);
        item3.setBackgroundResource(id);
        item4.setBackgroundResource(id);
        item5.setBackgroundResource(id);
        item6.setBackgroundResource(id);
        item7.setBackgroundResource(id);
        item8.setBackgroundResource(id);
    }

    /**
     * Only type 1 changes anything: it writes the same label under all eight cells. Any other
     * value leaves the labels from the layout or from an earlier call.
     */
    public void setRewardType(int type) {
        if (type == 1) {
            rewardSub1.setText("入账余额");
            rewardSub2.setText("入账余额");
            rewardSub3.setText("入账余额");
            rewardSub4.setText("入账余额");
            rewardSub5.setText("入账余额");
            rewardSub6.setText("入账余额");
            rewardSub7.setText("入账余额");
            item8Sub.setText("入账余额");
        }
    }

    /**
     * Takes a cell index from 0 to 7. lotteryData is null until setData runs, so an earlier call
     * throws NullPointerException.
     */
    final LotteryBean getItem(int index) {
        return lotteryData.get(index);
    }

    /**
     * Sets every cell to half opacity. On each animation step this clears the previous highlight
     * before highlightItem raises one cell.
     */
    final void resetItemAlpha() {
        item1.setAlpha(0.5f);
        item2.setAlpha(0.5f);
        item3.setAlpha(0.5f);
        item4.setAlpha(0.5f);
        item5.setAlpha(0.5f);
        item6.setAlpha(0.5f);
        item7.setAlpha(0.5f);
        item8.setAlpha(0.5f);
    }

    public SudokuLotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    /**
     * Inflates the grid layout without attaching it and looks up each child view. It then adds the
     * inflated root to this FrameLayout. The fields are usable only after this method returns.
     */
    private void initViews(){
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.sudoku_lottery_lay_withdraw_lottery, this, false);
        balanceText = (TextView) rootView.findViewById(R.id.tv_balance);
        balanceSubText = (TextView) rootView.findViewById(R.id.tv_balance_sub);
        noBalanceText = (TextView) rootView.findViewById(R.id.tv_no_balance);
        amount1 = (TextView) rootView.findViewById(R.id.tv1);
        amount2 = (TextView) rootView.findViewById(R.id.tv2);
        amount3 = (TextView) rootView.findViewById(R.id.tv3);
        amount4 = (TextView) rootView.findViewById(R.id.tv4);
        amount5 = (TextView) rootView.findViewById(R.id.tv5);
        amount6 = (TextView) rootView.findViewById(R.id.tv6);
        amount7 = (TextView) rootView.findViewById(R.id.tv7);
        amount8 = (TextView) rootView.findViewById(R.id.tv8);
        rewardSub1 = (TextView) rootView.findViewById(R.id.tv1_sub);
        rewardSub2 = (TextView) rootView.findViewById(R.id.tv2_sub);
        rewardSub3 = (TextView) rootView.findViewById(R.id.tv3_sub);
        rewardSub4 = (TextView) rootView.findViewById(R.id.tv4_sub);
        rewardSub5 = (TextView) rootView.findViewById(R.id.tv5_sub);
        rewardSub6 = (TextView) rootView.findViewById(R.id.tv6_sub);
        rewardSub7 = (TextView) rootView.findViewById(R.id.tv7_sub);
        item8Sub = (TextView) rootView.findViewById(R.id.tv8_sub);
        item1 = rootView.findViewById(R.id.item1);
        item2 = rootView.findViewById(R.id.item2);
        item3 = rootView.findViewById(R.id.item3);
        item4 = rootView.findViewById(R.id.item4);
        item5 = rootView.findViewById(R.id.item5);
        item6 = rootView.findViewById(R.id.item6);
        item7 = rootView.findViewById(R.id.item7);
        item8 = rootView.findViewById(R.id.item8);
        addView(rootView);
    }

    public SudokuLotteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    TextView balanceText;
    TextView balanceSubText;
    TextView noBalanceText;
    /**
     * Amount labels for cells 0 to 7, filled by setItemText.
     */
    TextView amount1;
    TextView amount2;
    TextView amount3;
    TextView amount4;
    TextView amount5;
    TextView amount6;
    TextView amount7;
    TextView amount8;
    /**
     * Sub-labels under the cells; item8Sub is the eighth one and is set together with the other
     * seven in setRewardType.
     */
    TextView rewardSub1;
    TextView rewardSub2;
    TextView rewardSub3;
    TextView rewardSub4;
    TextView rewardSub5;
    TextView rewardSub6;
    TextView rewardSub7;
    TextView item8Sub;
    View item1;
    View item2;
    View item3;
    View item4;
    View item5;
    View item6;
    View item7;
    View item8;
    /**
     * The list passed to setData, kept by reference; index i in getItem and highlightItem means
     * entry i.
     */
    List<LotteryBean> lotteryData;

    /**
     * Index 0 maps to item1 and 7 to item8; any other index lights nothing. The draw listener
     * passes a value mod 8, so it stays within 0 to 7.
     */
    final void highlightItem(int index) {
        switch (index) {
            case 0:
                item1.setAlpha(1.0f);
                break;
            case 1:
                item2.setAlpha(1.0f);
                break;
            case 2:
                item3.setAlpha(1.0f);
                break;
            case 3:
                item4.setAlpha(1.0f);
                break;
            case 4:
                item5.setAlpha(1.0f);
                break;
            case 5:
                item6.setAlpha(1.0f);
                break;
            case 6:
                item7.setAlpha(1.0f);
                break;
            case 7:
                item8.setAlpha(1.0f);
            default:
                break;
        }
    }

    /**
     * When CommonUtil.isEmpty reports the balance empty, the balance and its sub-label are hidden
     * and the no-balance text is shown; otherwise the reverse, and the text is set. The list needs
     * at least eight entries, because get on a shorter list throws IndexOutOfBoundsException.
     * Entries after the eighth are not shown.
     */
    public void setData(String balance, List<LotteryBean> lotteryList) {
        lotteryData = lotteryList;
        if (CommonUtil.isEmpty(balance)) {
            balanceText.setVisibility(GONE);
            balanceSubText.setVisibility(GONE);
            noBalanceText.setVisibility(VISIBLE);
        } else {
            balanceText.setVisibility(VISIBLE);
            balanceSubText.setVisibility(VISIBLE);
            noBalanceText.setVisibility(GONE);
            balanceText.setText(balance);
        }
        for (int i = 0; i < 8; i++) {
            setItemText(i, lotteryList.get(i));
        }
    }

    /**
     * Writes the bean's amount into the label for the index: 0 goes to amount1 and 7 to amount8,
     * and any other index is ignored.
     */
    private void setItemText(int index, LotteryBean bean) {
        switch (index) {
            case 0:
                amount1.setText(bean.amount);
                break;
            case 1:
                amount2.setText(bean.amount);
                break;
            case 2:
                amount3.setText(bean.amount);
                break;
            case 3:
                amount4.setText(bean.amount);
                break;
            case 4:
                amount5.setText(bean.amount);
                break;
            case 5:
                amount6.setText(bean.amount);
                break;
            case 6:
                amount7.setText(bean.amount);
                break;
            case 7:
                amount8.setText(bean.amount);
            default:
                break;
        }
    }

    /**
     * Steps linearly through 32 values, 0 to 31, over 3000 ms. That is about 97 ms per step (3000
     * / 31 intervals), enough for four laps of eight cells. Each call creates and starts a new
     * animator, which the listener cancels when it reaches the target.
     */
    public void startDraw(String targetId, AdListener callback) {
        ValueAnimator animator = ValueAnimator.ofInt(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31);
        animator.setDuration(3000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new LotteryAnimatorListener(this, targetId, animator, callback));
        animator.start();
    }
}
