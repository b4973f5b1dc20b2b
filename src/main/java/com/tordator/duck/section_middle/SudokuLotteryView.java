/*
 * Custom FrameLayout for an eight-slot lottery grid. It inflates its layout once, caches the
 * balance texts, eight amount texts and eight slot views, and lets callers recolor, fill, dim and
 * animate them. Slots are addressed by index 0-7 and mapped to item1-item8 and tv1-tv8 by fixed
 * switches. getLotteryItem reads the list stored by bindResult, so bindResult must run first.
 */
package com.tordator.duck.section_middle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ff.common.http.AdListener;
import com.tordator.duck.R;

import java.util.List;

public class SudokuLotteryView extends FrameLayout {
    TextView balanceText;
    TextView balanceSubText;
    TextView amountText1, amountText2, amountText3, amountText4, amountText5, amountText6, amountText7, amountText8;
    View item1, item2, item3, item4, item5, item6, item7, item8;
    List<LotteryBean> lotteryData;

    public SudokuLotteryView(Context context) {
        super(context);
        initViews();
    }
    public SudokuLotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SudokuLotteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * All three constructors call this, so the view works whether it is built in code or from XML.
     */
    private void initViews() {
        // Inflated with attachToRoot false and then added with addView, so the layout becomes the
        // single child of this FrameLayout.
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.sudoku_lottery_lay, this, false);
        balanceText = childView.findViewById(R.id.tv_balance);
        balanceSubText = childView.findViewById(R.id.tv_balance_sub);

        amountText1 = childView.findViewById(R.id.tv1);
        amountText2 = childView.findViewById(R.id.tv2);
        amountText3 = childView.findViewById(R.id.tv3);
        amountText4 = childView.findViewById(R.id.tv4);
        amountText5 = childView.findViewById(R.id.tv5);
        amountText6 = childView.findViewById(R.id.tv6);
        amountText7 = childView.findViewById(R.id.tv7);
        amountText8 = childView.findViewById(R.id.tv8);

        item1 = childView.findViewById(R.id.item1);
        item2 = childView.findViewById(R.id.item2);
        item3 = childView.findViewById(R.id.item3);
        item4 = childView.findViewById(R.id.item4);
        item5 = childView.findViewById(R.id.item5);
        item6 = childView.findViewById(R.id.item6);
        item7 = childView.findViewById(R.id.item7);
        item8 = childView.findViewById(R.id.item8);
        addView(childView);
    }

    /**
     * The argument goes to setTextColor, so it must be a resolved color value, not a color
     * resource id.
     */
    public void setBalanceColor(int colorId) {
        balanceText.setTextColor(colorId);
        balanceSubText.setTextColor(colorId);
    }

    public void setItemBg(int resId) {
        item1.setBackgroundResource(resId);
        item2.setBackgroundResource(resId);
        item3.setBackgroundResource(resId);
        item4.setBackgroundResource(resId);
        item5.setBackgroundResource(resId);
        item6.setBackgroundResource(resId);
        item7.setBackgroundResource(resId);
        item8.setBackgroundResource(resId);
    }

    /**
     * Sets every slot to half opacity, so that highlightItem can then light one slot against the
     * rest.
     */
    final void dimItems() {
        item1.setAlpha(0.5f);
        item2.setAlpha(0.5f);
        item3.setAlpha(0.5f);
        item4.setAlpha(0.5f);
        item5.setAlpha(0.5f);
        item6.setAlpha(0.5f);
        item7.setAlpha(0.5f);
        item8.setAlpha(0.5f);
    }

    /**
     * Positions outside 0-7 match no case and change nothing.
     */
    final void highlightItem(int position) {
        switch (position) {
            case 0:
                item1.setAlpha(1f);
                break;
            case 1:
                item2.setAlpha(1f);
                break;
            case 2:
                item3.setAlpha(1f);
                break;
            case 3:
                item4.setAlpha(1f);
                break;
            case 4:
                item5.setAlpha(1f);
                break;
            case 5:
                item6.setAlpha(1f);
                break;
            case 6:
                item7.setAlpha(1f);
                break;
            case 7:
                item8.setAlpha(1f);
                break;
        }
    }

    /**
     * lotteryData must hold at least eight beans, or get throws; any beans past the eighth are
     * stored but not shown.
     */
    public void bindResult(String balance, List<LotteryBean> lotteryData) {
        // Stored so that getLotteryItem can map a position back to its bean.
        this.lotteryData = lotteryData;
        balanceText.setText(balance);
        // Always exactly eight iterations, one per slot, matching the cases in bindItemAmount.
        for(int i=0; i<8; i++) {
            LotteryBean bean = lotteryData.get(i);
            bindItemAmount(i, bean);
        }
    }

    /**
     * Maps index 0-7 to tv1-tv8; any other index is ignored.
     */
    private void bindItemAmount(int position, LotteryBean bean) {
        switch (position) {
            case 0:
                amountText1.setText(bean.amount);
                break;
            case 1:
                amountText2.setText(bean.amount);
                break;
            case 2:
                amountText3.setText(bean.amount);
                break;
            case 3:
                amountText4.setText(bean.amount);
                break;
            case 4:
                amountText5.setText(bean.amount);
                break;
            case 5:
                amountText6.setText(bean.amount);
                break;
            case 6:
                amountText7.setText(bean.amount);
                break;
            case 7:
                amountText8.setText(bean.amount);
                break;
        }
    }

    /**
     * Runs 32 integer steps, four laps of the eight slots, linearly over 3000 ms, so each step
     * lasts about 93.75 ms (3000 / 32).
     */
    public void playSpinAnimation(String winId, AdListener adListener) {
        // 共32步：0-31，循环4圈
        ValueAnimator animator = ValueAnimator.ofInt(
                0,1,2,3,4,5,6,7,
                8,9,10,11,12,13,14,15,
                16,17,18,19,20,21,22,23,
                24,25,26,27,28,29,30,31);
        animator.setDuration(3000);
        animator.setInterpolator(new LinearInterpolator());

        // The update listener gets this view, the winning id, the animator itself and the
        // callback; all per-step work happens there.
        animator.addUpdateListener(new SudokuSpinListener(this,winId,animator,adListener));

        animator.start();
    }

    /**
     * Returns the bean at position in the list stored by bindResult; a null list or an index out
     * of range throws.
     */
    final LotteryBean getLotteryItem(int position) {
        return lotteryData.get(position);
    }
}
