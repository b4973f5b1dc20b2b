/*
 * Reward popup showing a reward, its type, the cash balance with a progress bar toward the
 * withdrawal target, and a countdown. bindCountDown lends the countdown view to the presenter as
 * hintText, and CountDownListener writes each tick there; dismiss clears that reference. The
 * confirm button runs the optional confirmListener through DialogButtonClickListener, then always
 * dismisses.
 */
package com.tordator.duck.section_middle;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ff.common.ScreenMetrics;
import com.tordator.duck.R;
import com.tordator.duck.customerview.CountDownTextView;

/**
 * 领奖弹窗
 */
public class RewardDialog extends AlertDialog {

    View rootView;
    TextView rewardView;
    TextView titleView;
    TextView typeView;
    TextView tipsView;
    TextView balanceView;
    CountDownTextView countDownView;
    View progressLayout;
    View progressView;
    View finishSymbol;
    TextView confirmButton;
    View.OnClickListener confirmListener;
    /**
     * Presenter whose hintText points at countDownView while bound. It stays null if bindCountDown
     * was never called, in which case dismiss leaves every presenter alone.
     */
    SectionMiddlePresenter countDownHelper;

    //当前进度
    float progressValue;

    public RewardDialog(Context context) {
        super(context);
        rootView = View.inflate(context, R.layout.everyday188_reward_dialog, null);
        titleView = rootView.findViewById(R.id.tv_title);
        typeView = rootView.findViewById(R.id.tv_type);
        rewardView = rootView.findViewById(R.id.tv_reward);
        tipsView = rootView.findViewById(R.id.tv_tips);
        balanceView = rootView.findViewById(R.id.tv_balance);
        countDownView = rootView.findViewById(R.id.tv_countdown);
        progressLayout = rootView.findViewById(R.id.layout_progress);
        progressView = rootView.findViewById(R.id.progress);
        finishSymbol = rootView.findViewById(R.id.symbol_progress_finish);
        confirmButton = rootView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new DialogButtonClickListener(this));
    }

    public RewardDialog setRewardText(String text) {
        rewardView.setText(text);
        return this;
    }

    public RewardDialog setTypeText(String typeString) {
        typeView.setText(typeString);
        return this;
    }

    @Override
    public void dismiss() {
        // Clearing hintText after super.dismiss stops the presenter's countdown from writing into
        // this dialog's view once it is gone.
        super.dismiss();
        if (countDownHelper != null) {
            countDownHelper.hintText = null;
        }
    }

    @Override
    public void show() {
        super.show();
        // Dim and content view are applied on every show, after super.show; a dimAmount of 0.8
        // strongly darkens what lies behind.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.8f;
        getWindow().setAttributes(params);
        setContentView(rootView);
    }

    public RewardDialog setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }

    /**
     * The withdrawal target is 20 yuan. A balance of 20 or more counts as reached. For example,
     * a balance of 12.5 shows a remaining 7.50 and a bar 62.5% of
     * 210dp wide.
     */
    public RewardDialog setBalance(float balance) {
        progressValue = balance;
        // At 20 or more, the title and button text switch to the reached wording. Below 20 they
        // keep whatever text they had, and only the tips and tick mark change.
        if (balance >= 20f) {
            titleView.setText("恭喜您！可以提现啦");
            tipsView.setText("金额满20元，请提现");
            finishSymbol.setVisibility(View.VISIBLE);
            confirmButton.setText("立即查看");
        } else {
            // The gap is rounded to two decimals, so a balance of 19.999 shows a gap of 0.00 while
            // still counting as not reached.
            tipsView.setText(String.format("仅差%.2f元就能提现", 20f - balance));
            finishSymbol.setVisibility(View.INVISIBLE);
        }
        balanceView.setText(String.format("我的现金：%.2f元", balance));
        ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
        // The bar width grows linearly, from 0 at a balance of 0 to 210dp at 20, and stays at 210dp above.
        layoutParams.width = (int) (ScreenMetrics.getInstance().dpToPixels(210f) * (Math.min(balance, 20f) / 20f));
        progressView.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * Must be called for the dialog's countdown to show ticks. It overwrites any view the
     * presenter was writing into before.
     */
    public RewardDialog bindCountDown(SectionMiddlePresenter helper) {
        this.countDownHelper = helper;
        helper.hintText = countDownView;
        return this;
    }
}
