/*
 * Lets the user trade diamonds for gold by choosing one of six option buttons. onCreate wires the
 * layers and buttons and hands each button this activity and the presenter; onResume calls
 * presenter.refresh. showQuantities fills the buttons and re-clicks a selection. The click handler
 * keeps exactly one button selected, and that button's setSelected calls updateSubmitState, which
 * enables submit only when the loaded balance covers the option. Submit calls refreshWithProgress,
 * and onExchangeSuccess opens the success screen with the chosen amount label.
 */
package com.tordator.duck.sslLottery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.util.NumberFormatUtil;
import com.tordator.duck.R;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;
import com.tordator.duck.model.HomeEntryBean;

import java.util.ArrayList;
import java.util.List;

public class DiamondToGoldActivity extends BaseActivity implements View.OnClickListener {

    DiamondToGoldRadioBtn radioButton1;
    DiamondToGoldRadioBtn radioButton2;
    DiamondToGoldRadioBtn radioButton3;
    DiamondToGoldRadioBtn radioButton4;
    DiamondToGoldRadioBtn radioButton5;
    DiamondToGoldRadioBtn radioButton6;
    /**
     * The option button currently selected, or null before any click. Its tag is the
     * DiamondToGoldQuantityBean stored by setBean.
     */
    View selectedView;
    View loadingLayout;
    View errorLayout;
    View successLayout;
    DiamondToGoldPresenter presenter;
    public TextView goldView;
    public TextView goldHintView;
    View row3Layout;
    Button submitButton;

    public static Intent createIntent(Context context) {
        return new Intent(context, DiamondToGoldActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    /**
     * Returns the selected option's gold as plain text, e.g. amountGold 500 gives "500", or null
     * when nothing is selected. The cast depends on the tag set in DiamondToGoldRadioBtn.setBean.
     */
    public String getSelectedAmount() {
        if (this.selectedView != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("");
            builder.append(((DiamondToGoldQuantityBean)this.selectedView.getTag()).amountGold);
            return builder.toString();
        } else {
            return null;
        }
    }

    /**
     * Same value with the gold suffix appended, e.g. 500 gives "500金币"; null when nothing is
     * selected.
     */
    public String getSelectedAmountLabel() {
        if (this.selectedView != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(((DiamondToGoldQuantityBean)this.selectedView.getTag()).amountGold);
            builder.append("金币");
            return builder.toString();
        } else {
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_bottom_submit:
                this.presenter.refreshWithProgress();
                break;
            case R.id.btn_head_layout_right:
                DiamondToGoldRecordActivity.start(this);
                break;
            case R.id.fail_btn:
                this.presenter.refresh();
                break;
            case R.id.maintab_activity_head_left_btn:
                this.finish();
                break;
            case R.id.layout_radio_btn_1:
            case R.id.layout_radio_btn_2:
            case R.id.layout_radio_btn_3:
            case R.id.layout_radio_btn_4:
            case R.id.layout_radio_btn_5:
            case R.id.layout_radio_btn_6:
                // Deselects the previous button before selecting the clicked one, so only one is
                // ever marked. Clicking the same button again runs setSelected(false) and then
                // setSelected(true) on it, which re-checks the submit state.
                View previous = this.selectedView;
                if (previous != null) {
                    previous.setSelected(false);
                }

                this.selectedView = view;
                this.selectedView.setSelected(true);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_diamond_to_gold);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);
        this.loadingLayout = this.findViewById(R.id.loading_progressBar);
        this.errorLayout = this.findViewById(R.id.net_err_lay);
        this.successLayout = this.findViewById(R.id.success_lay);
        this.findViewById(R.id.fail_btn).setOnClickListener(this);
        ButterKnife.bind(this);
        this.goldView = (TextView)this.findViewById(R.id.tv_gold);
        this.goldHintView = (TextView)this.findViewById(R.id.tv_gold_hint);
        this.row3Layout = this.findViewById(R.id.layout_row3);
        this.findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        this.findViewById(R.id.btn_head_layout_right).setOnClickListener(this);
        // The presenter has to exist before the buttons below receive it through setPresenter;
        // otherwise they would store null.
        this.presenter = new DiamondToGoldPresenter(this);
        this.radioButton1 = (DiamondToGoldRadioBtn)this.findViewById(R.id.layout_radio_btn_1);
        this.radioButton1.setOnClickListener(this);
        // The activity reference must be set before the button is selected with a bean, because
        // its setSelected calls updateSubmitState on it.
        this.radioButton1.setiView(this);
        this.radioButton1.setPresenter(this.presenter);
        this.radioButton2 = (DiamondToGoldRadioBtn)this.findViewById(R.id.layout_radio_btn_2);
        this.radioButton2.setOnClickListener(this);
        this.radioButton2.setiView(this);
        this.radioButton2.setPresenter(this.presenter);
        this.radioButton3 = (DiamondToGoldRadioBtn)this.findViewById(R.id.layout_radio_btn_3);
        this.radioButton3.setOnClickListener(this);
        this.radioButton3.setiView(this);
        this.radioButton3.setPresenter(this.presenter);
        this.radioButton4 = (DiamondToGoldRadioBtn)this.findViewById(R.id.layout_radio_btn_4);
        this.radioButton4.setOnClickListener(this);
        this.radioButton4.setiView(this);
        this.radioButton4.setPresenter(this.presenter);
        this.radioButton5 = (DiamondToGoldRadioBtn)this.findViewById(R.id.layout_radio_btn_5);
        this.radioButton5.setOnClickListener(this);
        this.radioButton5.setiView(this);
        this.radioButton5.setPresenter(this.presenter);
        this.radioButton6 = (DiamondToGoldRadioBtn)this.findViewById(R.id.layout_radio_btn_6);
        this.radioButton6.setOnClickListener(this);
        this.radioButton6.setiView(this);
        this.radioButton6.setPresenter(this.presenter);
        this.submitButton = (Button)this.findViewById(R.id.btn_bottom_submit);
        this.submitButton.setOnClickListener(this);
        // Submit starts disabled and is enabled only by updateSubmitState once an affordable
        // option is selected.
        this.submitButton.setEnabled(false);
    }

    /**
     * Reloads every time the screen comes to the foreground, including on return from the record
     * or success screens, so the balance and options are fresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.presenter.refresh();
    }

    public void onExchangeSuccess(ArrayList<HomeEntryBean> entries, ArrayList<HomeEntryBean> moreEntries, DailySignTaskDetailBean taskDetail, HomeEntryBean entry) {
        // The label is read from the current selection, so this needs selectedView to still be set
        // when the exchange result arrives.
        DiamondToGoldSuccessActivity.start(this, this.getSelectedAmountLabel(), entries, moreEntries, null, entry);
    }

    public void showContent() {
        this.loadingLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.GONE);
        this.successLayout.setVisibility(View.VISIBLE);
    }

    public void showError() {
        this.loadingLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.VISIBLE);
        this.successLayout.setVisibility(View.GONE);
    }

    /**
     * Gold is turned into text and passed through NumberFormatUtil.format before display. An empty
     * hint hides the hint view; otherwise the hint is shown.
     */
    public void showGold(long gold, String hint) {
        StringBuilder builder = new StringBuilder();
        builder.append("");
        builder.append(gold);
        this.goldView.setText(NumberFormatUtil.format(builder.toString()));
        if (CommonUtil.isEmpty(hint)) {
            this.goldHintView.setVisibility(View.GONE);
        } else {
            this.goldHintView.setText(hint);
            this.goldHintView.setVisibility(View.VISIBLE);
        }
    }

    public void showLoading() {
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.errorLayout.setVisibility(View.GONE);
        this.successLayout.setVisibility(View.GONE);
    }

    /**
     * Every message is shown as a long toast, whatever the success flag says.
     */
    public void showMessage(boolean success, String message) {
        ToastUtils.showLong(message);
    }

    /**
     * A null list leaves the buttons unchanged. Otherwise index 0 to 5 maps to buttons 1 to 6.
     * Entries beyond six are ignored, and buttons past the list size become INVISIBLE, keeping
     * their layout space. For example, four options leave buttons 5 and 6 invisible.
     */
    public void showQuantities(List<DiamondToGoldQuantityBean> quantities) {
        if (quantities != null) {
            // Fill the six option buttons; options without data stay hidden
            for (int index = 0; index < 6; ++index) {
                DiamondToGoldRadioBtn button = null;
                switch (index) {
                    case 0:
                        button = this.radioButton1;
                        break;
                    case 1:
                        button = this.radioButton2;
                        break;
                    case 2:
                        button = this.radioButton3;
                        break;
                    case 3:
                        button = this.radioButton4;
                        break;
                    case 4:
                        button = this.radioButton5;
                        break;
                    case 5:
                        button = this.radioButton6;
                }
                if (index < quantities.size()) {
                    button.setVisibility(View.VISIBLE);
                    DiamondToGoldQuantityBean bean = quantities.get(index);
                    button.setBean(bean);
                    button.bind(bean);
                } else {
                    button.setVisibility(View.INVISIBLE);
                }
            }

            // Clicking the previous selection again, or the first button when there is none,
            // re-runs updateSubmitState against the newly loaded balance.
            if (this.selectedView != null) {
                this.selectedView.performClick();
            } else {
                this.radioButton1.performClick();
            }
        }
    }

    /**
     * Enough means needDiamond is at most the balance. For example, needing 2000 with a balance of
     * 1500 disables the button, shows "鲸钻不足" and dims it to 0.5 alpha; a balance of exactly 2000
     * enables it. The balance comes from presenter.loader.goldModel, which must be loaded before
     * any option is selected.
     */
    public void updateSubmitState(DiamondToGoldQuantityBean bean) {
        if (bean.needDiamond > this.presenter.loader.goldModel.diamond) {
            this.submitButton.setEnabled(false);
            this.submitButton.setText("鲸钻不足");
            this.submitButton.setAlpha(0.5f);
        } else {
            this.submitButton.setEnabled(true);
            this.submitButton.setText("立即兑换");
            this.submitButton.setAlpha(1.0f);
        }
    }
}
