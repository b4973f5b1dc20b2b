/*
 * Lets the user turn gold into a withdrawal to WeChat and shows the states of that flow. onResume
 * and the retry button call presenter.loadWithdraw. The presenter is built with this activity, and
 * each amount button gets both through setiView and setPresenter. The public methods render
 * results: showLoading, showNetError and showSuccess switch the page, showQuantities fills up to
 * six amount buttons and selects one, and each show...State method puts one panel in the bottom
 * container and rewires the submit button. Getters expose the chosen amount and form inputs, and
 * static helpers show the result dialog and the gold box ad.
 */
package com.tordator.duck.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff.common.CommonUtil;
import com.ff.common.SimpleDialog;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.http.AdListenerAdapter;
import com.ff.common.model.UserInfo;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.Transfer_out_to_wx.TransferOutToWXResultBean;
import com.tordator.duck.bind_phone.BindPhoneActivity;
import com.tordator.duck.customerview.TransferOutRadioBtn;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;
import com.tordator.duck.gold_box.GoldBoxTaskClickListener;
import com.tordator.duck.model.TransferOutQuantityBean;
import com.tordator.duck.model.WithdrawQuest;
import com.tordator.duck.mvp_presenter.TransferOutPresenter;
import com.tordator.duck.wxapi.WXLoginHelper;

import java.util.ArrayList;
import java.util.List;

public class TransferOutToWXActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Created in onCreate before the amount buttons, since each button is handed this same
     * instance; refreshAccountInfo also reads its model for the bind phrase.
     */
    TransferOutPresenter presenter;

    TextView wxNicknameText;

    EditText withdrawPasswordEdit;

    EditText nameEdit;

    TextView withdrawPasswordText;

    public TextView goldText;

    public TextView goldHintText;

    public TextView remainTimeText;

    View row3Layout;

    View setWithdrawPasswordButton;

    TransferOutRadioBtn radioBtn1;

    TransferOutRadioBtn radioBtn2;

    TransferOutRadioBtn radioBtn3;

    TransferOutRadioBtn radioBtn4;

    TransferOutRadioBtn radioBtn5;

    TransferOutRadioBtn radioBtn6;

    View idCardLayout;

    /**
     * Each method that fills this container clears it first and adds exactly one panel, so it
     * never shows two states at once.
     */
    ViewGroup containerBottom;

    TextView idCardInfoText;

    View cannotWithdrawLayout;

    TextView cannotWithdrawTitleText;

    TextView cannotWithdrawSubtitleText;

    TextView questText;

    View questIcon;

    View questLayout;

    View bindWxLayout;

    View insufficientLayout;

    View sufficientLayout;

    View serverUnavailableLayout;

    /**
     * Filled by the generated view binding when ButterKnife.bind runs in onCreate, unlike the
     * other views, which onCreate looks up by id.
     */
    @BindView(R.id.tv_server_unavailable_hint)
    TextView tv_server_unavailable_hint;

    Button submitButton;
    /**
     * The amount button currently marked selected, or null; its tag holds the
     * TransferOutQuantityBean that the amount getters read.
     */
    View selectedRadio;
    View bottomLayout;

    View loadingView;
    View netErrorLayout;
    View successLayout;

    /**
     * Intent for launching this screen; start wraps it for callers that only have a Context.
     */
    public static Intent getStartIntent(Context content) {
        return new Intent(content,
                TransferOutToWXActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_out_to_wx);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);

        // Loading, error and content views; showLoading, showNetError and showSuccess each leave
        // exactly one of these three visible.
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        findViewById(R.id.fail_btn).setOnClickListener(this);

        // Binds the annotated hint field, so it must run after setContentView, when the view
        // exists in the layout.
        ButterKnife.bind(this);
        wxNicknameText = (TextView) findViewById(R.id.tv_wx_nickname);
        withdrawPasswordEdit = (EditText) findViewById(R.id.et_withdraw_password);
        nameEdit = (EditText) findViewById(R.id.et_name);
        withdrawPasswordText = (TextView) findViewById(R.id.tv_withdraw_password);
        goldText = (TextView) findViewById(R.id.tv_gold);
        goldHintText = (TextView) findViewById(R.id.tv_gold_hint);
        remainTimeText = (TextView) findViewById(R.id.tv_withdraw_today_remain_time);
        row3Layout = findViewById(R.id.layout_row3);
        setWithdrawPasswordButton = findViewById(R.id.btn_set_withdraw_password);
        setWithdrawPasswordButton.setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        findViewById(R.id.btn_head_layout_right).setOnClickListener(this);
        findViewById(R.id.btn_wx_bind_bankcard_guide).setOnClickListener(this);
        // The presenter must exist before the button setup below, which passes it to each amount
        // button.
        presenter = new TransferOutPresenter(this);
        // All six amount buttons share one click path in onClick, which keeps a single selection.
        radioBtn1 = (TransferOutRadioBtn) findViewById(R.id.layout_radio_btn_1);
        radioBtn1.setOnClickListener(this);
        radioBtn1.setiView(this);
        radioBtn1.setPresenter(presenter);
        radioBtn2 = (TransferOutRadioBtn) findViewById(R.id.layout_radio_btn_2);
        radioBtn2.setOnClickListener(this);
        radioBtn2.setiView(this);
        radioBtn2.setPresenter(presenter);
        radioBtn3 = (TransferOutRadioBtn) findViewById(R.id.layout_radio_btn_3);
        radioBtn3.setOnClickListener(this);
        radioBtn3.setiView(this);
        radioBtn3.setPresenter(presenter);
        radioBtn4 = (TransferOutRadioBtn) findViewById(R.id.layout_radio_btn_4);
        radioBtn4.setOnClickListener(this);
        radioBtn4.setiView(this);
        radioBtn4.setPresenter(presenter);
        radioBtn5 = (TransferOutRadioBtn) findViewById(R.id.layout_radio_btn_5);
        radioBtn5.setOnClickListener(this);
        radioBtn5.setiView(this);
        radioBtn5.setPresenter(presenter);
        radioBtn6 = (TransferOutRadioBtn) findViewById(R.id.layout_radio_btn_6);
        radioBtn6.setOnClickListener(this);
        radioBtn6.setiView(this);
        radioBtn6.setPresenter(presenter);
        submitButton = (Button) findViewById(R.id.btn_bottom_submit);
        bottomLayout = findViewById(R.id.layout_bottom);
        idCardInfoText = (TextView) findViewById(R.id.tv_id_card_info);
        bindWxLayout = findViewById(R.id.layout_bind_wx);
        bindWxLayout.setVisibility(View.GONE);
        bindWxLayout.setOnClickListener(this);
        sufficientLayout = findViewById(R.id.layout_sufficient_available);
        // Each state panel is made visible once here. The state methods only add panels to
        // containerBottom or remove them and never change a panel's own visibility, so a re-added
        // panel shows.
        sufficientLayout.setVisibility(View.VISIBLE);
        idCardLayout = findViewById(R.id.layout_id_card);
        idCardLayout.setVisibility(View.VISIBLE);
        cannotWithdrawLayout = findViewById(R.id.layout_cannot_withdraw_today);
        cannotWithdrawLayout.setVisibility(View.VISIBLE);
        cannotWithdrawTitleText = (TextView) findViewById(R.id.tv_cannot_withdraw_today_title);
        cannotWithdrawSubtitleText = (TextView) findViewById(R.id.tv_cannot_withdraw_today_subtitle);
        questText = (TextView) findViewById(R.id.tv_quest);
        insufficientLayout = findViewById(R.id.layout_insufficient);
        insufficientLayout.setVisibility(View.VISIBLE);
        serverUnavailableLayout = findViewById(R.id.layout_server_unavailable);
        serverUnavailableLayout.setVisibility(View.VISIBLE);
        questIcon = findViewById(R.id.iv_quest);
        questLayout = findViewById(R.id.layout_quest);
        questLayout.setVisibility(View.VISIBLE);
        containerBottom = (ViewGroup) findViewById(R.id.layout_container_bottom);
        // Starts the bottom container empty; the first state method called after a load decides
        // which panel appears.
        containerBottom.removeAllViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the page is refreshed whenever the user comes back from a
        // screen opened here, such as password setup or phone binding.
        presenter.loadWithdraw();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.maintab_activity_head_left_btn: {
                finish();
                break;
            }
            case R.id.layout_radio_btn_1:
            case R.id.layout_radio_btn_2:
            case R.id.layout_radio_btn_3:
            case R.id.layout_radio_btn_4:
            case R.id.layout_radio_btn_5:
            case R.id.layout_radio_btn_6: {
                // Manual single selection: the previous button is cleared before the clicked one
                // is marked, and clicking the selected button again leaves it selected.
                // showQuantities relies on performClick reaching this branch.
                if (selectedRadio != null) {
                    selectedRadio.setSelected(false);
                }
                selectedRadio = view;
                selectedRadio.setSelected(true);
                break;
            }
            case R.id.btn_head_layout_right: {
                WithdrawRecordActivity.start(this);
                break;
            }
            case R.id.btn_set_withdraw_password: {
                // Three cases: a user who already has a withdraw password goes to change it, a
                // user without a mobile number must bind a phone first, and otherwise the password
                // can be set.
                if (UserInfo.getUserInfo().hasSettledWithdrawPassword()) {
                    startActivity(new Intent(this, ChangeWithdrawPasswordWaysActivity.class));
                } else if (CommonUtil.isEmpty(UserInfo.getUserInfo().getMobile())) {
                    BindPhoneActivity.launch(this, true);
                } else {
                    startActivity(new Intent(this, SetWithdrawPasswordActivity.class));
                }
                break;
            }
            case R.id.layout_bind_wx: {

                // With a known real name, a notice dialog comes first and WeChat authorization
                // starts only on confirm; without one, authorization starts at once.
                if (UserInfo.getUserInfo().haveWXRealName()) {
                    final SimpleDialog sd = new SimpleDialog(this);
                    // Masks the first character: a three-character name "ABC" becomes "*BC", which
                    // is still three long.
                    final String showRealName = "*" + UserInfo.getUserInfo().getWX_realName().substring(1);
                    String s = "授权微信也请用" + showRealName + "实名认证的微信授权，否则会影响提现。";
                    SpannableString ss = new SpannableString(s);
                    // Span offsets follow the string: the fixed prefix is 7 characters, so with
                    // "*BC" the prefix is grey over 0..7, the masked name orange over 7..10, and
                    // the rest grey to the end.
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#F9A61A")), 7, 7 + showRealName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), 7 + showRealName.length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    sd.setTitleText("授权须知");
                    sd.setSubTitle(ss);
                    sd.setCancelButton("取消授权", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sd.dismiss();
                        }
                    });
                    sd.setConfirmButton("确认授权", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sd.dismiss();
                            startWxAuth();
                        }
                    });
                    sd.show();
                } else {
                    startWxAuth();
                }

                break;
            }
            case R.id.btn_wx_bind_bankcard_guide: {
                showBindCardGuideDialog();
                break;
            }
            case R.id.btn_contact_official: {
                ScreenshotTaskDetailsActivity.showContactOfficialDialog(this);
                break;
            }
            case R.id.fail_btn:{
                // Retry after a network error by running the same load as onResume.
                presenter.loadWithdraw();
                break;
            }
        }
    }

    /**
     * Starts WeChat login; the result goes to a TransferOutWXUserInfoCallback holding this
     * activity.
     */
    public void startWxAuth() {
        WXLoginHelper.loginWithWeChat(this, new TransferOutWXUserInfoCallback(this));
    }

    private void showBindCardGuideDialog(){
        // The dialog is shown before setContentView so the custom view replaces the layout that
        // AlertDialog installs when it first shows.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        View convertView = View.inflate(this, R.layout.dialog_guide_transfer_out_to_wx, null);
        convertView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Four guide pages are inflated up front and kept in this list, so the adapter below only
        // attaches and detaches them.
        final List<View> views = new ArrayList<>();
        for (int i = 0;i < 4;i ++){
            View view = View.inflate(this, R.layout.dialog_guide_transfer_out_to_wx_vp_item_lay, null);
            TextView ff = view.findViewById(R.id.ff);
            ImageView iv = view.findViewById(R.id.iv);
            switch (i){
                case 0:
                    ff.setText("1.打开【我】-【钱包】,点击【银行卡】");
                    iv.setImageResource(R.mipmap.pop_wecaht_bind_card_1);
                    break;
                case 1:
                    ff.setText("2.点击【添加银行卡】输入卡号");
                    iv.setImageResource(R.mipmap.pop_wecaht_bind_card_2);
                    break;
                case 2:
                    ff.setText("3.输入个人信息");
                    iv.setImageResource(R.mipmap.pop_wecaht_bind_card_3);
                    break;
                case 3:
                    ff.setText("4.银行卡绑定成功,兑换可即时到账");
                    iv.setImageResource(R.mipmap.pop_wecaht_bind_card_4);
                    break;
            }
            views.add(view);
        }
        final ViewPager vp = convertView.findViewById(R.id.vp);
        vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        final RadioGroup radioGroup = convertView.findViewById(R.id.radio_group);
        // Marks the first indicator to match the first page; the radio group needs at least as
        // many children as there are pages, since onPageSelected indexes it by page position.
        radioGroup.check(radioGroup.getChildAt(0).getId());
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                radioGroup.check(radioGroup.getChildAt(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are keyed by the view itself, matching what instantiateItem returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views.get(position));
            }
        });
        dialog.setContentView(convertView);
    }

    public void showBottomLayout(){
        bottomLayout.setVisibility(View.VISIBLE);
    }

    public void showSubmitState() {
        // Enables submission: a WithdrawClickListener on this activity handles the tap, and the
        // text, background and enabled flag are set afresh over whatever an earlier state left.
        submitButton.setOnClickListener(new WithdrawClickListener(this));
        containerBottom.removeAllViews();
        containerBottom.addView(sufficientLayout);
        submitButton.setText("提交");
        submitButton.setBackgroundResource(R.drawable.base_gradient_round_blue);
        submitButton.setEnabled(true);
    }

    public void setGoldInfo(String gold,String hint) {
        goldText.setText(gold);
        // An empty hint hides its line with GONE, so no blank gap is left under the gold amount.
        if(CommonUtil.isEmpty(hint)){
            goldHintText.setVisibility(View.GONE);
        }else{
            goldHintText.setText(hint);
            goldHintText.setVisibility(View.VISIBLE);
        }
    }

    public String getAmount() {
        // Returns null when nothing is selected; otherwise the selected bean's numeric amount is
        // turned into a string by concatenation.
        if (selectedRadio != null) {
            return ((TransferOutQuantityBean) selectedRadio.getTag()).amount+"";
        }
        return null;
    }

    public String getAmountCny() {
        // Same lookup as getAmount, but returns the bean's amount_cny string directly.
        if (selectedRadio != null) {
            return ((TransferOutQuantityBean) selectedRadio.getTag()).amount_cny;
        }
        return null;
    }

    public String getName() {
        return nameEdit.getText().toString();
    }

    public String getWithdrawPassword() {
        return withdrawPasswordEdit.getText().toString();
    }

    public void showGoHomeState() {
        // Insufficient-gold state: the submit button now leads to the home page instead of
        // submitting.
        containerBottom.removeAllViews();
        containerBottom.addView(insufficientLayout);
        showBottomLayout();
        submitButton.setText("去首页赚金币");
        submitButton.setOnClickListener(new HomeRedirectClickListener(this));
    }

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showSuccess() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    public void showServerUnavailable(String hint){
        containerBottom.removeAllViews();
        containerBottom.addView(serverUnavailableLayout);
        // Server unavailable: the submit area is hidden and all six amount buttons are disabled,
        // so no amount can be picked. On the next load, showQuantities re-enables the buttons it
        // fills.
        bottomLayout.setVisibility(View.GONE);
        tv_server_unavailable_hint.setText(hint);
        radioBtn1.setEnabled(false);
        radioBtn2.setEnabled(false);
        radioBtn3.setEnabled(false);
        radioBtn4.setEnabled(false);
        radioBtn5.setEnabled(false);
        radioBtn6.setEnabled(false);
    }

    /**
     * Fills the account rows from the shared UserInfo; nameLocked both disables the name field and
     * switches the shown name to its masked form.
     */
    public void refreshAccountInfo(boolean nameLocked) {
        UserInfo info = UserInfo.getUserInfo();
        // Three cases for the WeChat row: a bound official account is shown by name, a missing
        // real name falls back to the presenter model's bind phrase, and otherwise the user is
        // told which real name to authorize with.
        if (info.hasBindWXOfficialAccounts()) {
            wxNicknameText.setText("提现到微信号:  " + info.getWXOfficialAccounts());
        } else {
            if (CommonUtil.isEmpty(info.getWX_realName())) {
                wxNicknameText.setText(presenter.model.modelBean.wx_bind_phrase);
            } else {
                String s = "请用*"+info.getWX_realName().substring(1)+"实名认证的微信授权";
                SpannableString ss = new SpannableString(s);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#555555")), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The orange span starts after the two-character prefix and covers the full name
                // length, which equals the length of the masked text; for "ABC" the range 2..5
                // covers "*BC".
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#F9A61A")), 2, 2+info.getWX_realName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#555555")), 2+info.getWX_realName().length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                wxNicknameText.setText(ss);
            }
        }
        if (nameLocked) {
            nameEdit.setEnabled(false);
            nameEdit.setTextColor(Color.parseColor("#cecece"));
        } else {
            nameEdit.setEnabled(true);
        }
        // A known real name pre-fills the field, masked when locked; without one, the field keeps
        // what was typed.
        if (!CommonUtil.isEmpty(info.getWX_realName())) {
            if(nameLocked) {
                nameEdit.setText("*" + info.getWX_realName().substring(1));
            }else{
                nameEdit.setText(info.getWX_realName());
            }
        }
        // The label reads as a forgot-password link once a password exists, and otherwise as a
        // prompt to set one.
        if (info.hasSettledWithdrawPassword()) {
            withdrawPasswordText.setText("忘记密码");
        } else {
            withdrawPasswordText.setText("请先设置提现密码");
        }
    }

    /**
     * Shows up to six amount options and selects one; null input changes nothing, and entries past
     * the sixth are ignored.
     */
    public void showQuantities(List<TransferOutQuantityBean> quantities) {
        if (quantities == null) {
            return;
        }
        // The third row appears only for five or more entries, so with 4 entries it is hidden.
        if (quantities.size() < 5) {
            row3Layout.setVisibility(View.GONE);
        } else {
            row3Layout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < 6; i++) {
            // radioBtn6 is the default, so index 5, which no case names, maps to the sixth button.
            TransferOutRadioBtn view = radioBtn6;
            switch (i) {
                case 0:view = radioBtn1;break;
                case 1:view = radioBtn2;break;
                case 2:view = radioBtn3;break;
                case 3:view = radioBtn4;break;
                case 4:view = radioBtn5;break;
            }
            // Filled buttons are re-enabled, undoing showServerUnavailable; unused ones become
            // INVISIBLE, so the grid keeps its spacing.
            if (i < quantities.size()) {
                view.setVisibility(View.VISIBLE);
                view.setEnabled(true);
                TransferOutQuantityBean quantity = quantities.get(i);
                view.setBean(quantity);
                view.bindBean(quantity);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
        // keep the current choice if it has no entry, otherwise pick the first of the first three without one
        if (selectedRadio != null && ((TransferOutQuantityBean) selectedRadio.getTag()).entryBean == null) {
            selectedRadio.performClick();
        } else if (quantities.isEmpty()) {
            // With an empty list and no reusable selection, nothing is clicked.
            return;
        } else if (((TransferOutQuantityBean) radioBtn1.getTag()).entryBean == null) {
            radioBtn1.performClick();
        } else if (((TransferOutQuantityBean) radioBtn2.getTag()).entryBean == null) {
            radioBtn2.performClick();
        } else {
            // Reached when the first two buttons both carry an entry; radioBtn3 is then clicked
            // without checking its own entry.
            radioBtn3.performClick();
        }
    }

    /**
     * Result dialog for a withdraw request, usable from any activity. Back presses and outside
     * taps cannot dismiss it, so the user must use its buttons. It is shown before its layout is
     * set. With noQuota it offers coupon, cancel and confirm buttons; with needExamine the success
     * layout is relabelled as a pending review; otherwise the plain success dialog is used.
     */
    public static void showWithdrawResultDialog(final Activity activity,final String id, final TransferOutToWXResultBean result) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        if (result.noQuota) {
            dialog.setContentView(R.layout.withdraw_success_dialog_no_quota);
            dialog.findViewById(R.id.btn_my_coupon).setOnClickListener(new CouponClickListener(activity, dialog));
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.btn_confirm).setOnClickListener(new CplTaskConfirmListener(activity, dialog));
        } else {
            dialog.setContentView(R.layout.withdraw_success_dialog);
            TextView confirmButton = (TextView) dialog.findViewById(R.id.btn_confirm);
            if (result.needExamine) {
                TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
                TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
                tv_title.setText("提交成功");
                tv_msg.setText("审核中，预计24小时内到账");
                confirmButton.setText("查看提现进度");
                confirmButton.setOnClickListener(new WithdrawNeedExamineClickListener(result, activity, id));
            } else {
                confirmButton.setOnClickListener(new WithdrawSuccessClickListener2(result, activity, id));
            }
        }

    }

    /**
     * Starts the gold box ad task with the given listener wrapped in a DelegatingHttpCallback, and
     * meanwhile toasts that the amount is being credited.
     */
    public static void openGoldBox(final Activity activity, DailySignTaskDetailBean bean, final AdListenerAdapter taks) {
        GoldBoxTaskClickListener.launchAdTask(activity, bean, new DelegatingHttpCallback(taks));
        ToastUtils.showLong("金额正在入账，先看段视频放松下吧...");
    }

    /**
     * shouldPrompt picks the mismatch dialog; otherwise the message is toasted.
     */
    public void showPasswordPromptOrToast(boolean shouldPrompt, String message) {
        if (shouldPrompt) {
            showUnconformityDialog();
        } else {
            ToastUtils.showLong(message);
        }
    }

    /**
     * No withdrawals left today. If withdrawTimeTodayInfo is present, the button sends the user to
     * earn more; otherwise the whole submit area is hidden. remainTimeText becomes INVISIBLE, so
     * it keeps its space.
     */
    public void showNoQuotaToday(final TransferOutQuantityBean bean) {
        containerBottom.removeAllViews();
        containerBottom.addView(cannotWithdrawLayout);
        remainTimeText.setVisibility(View.INVISIBLE);
        showBottomLayout();
        if (!CommonUtil.isEmpty(bean.withdrawTimeTodayInfo)) {
            cannotWithdrawTitleText.setText("抱歉！您的今日提现机会已用完，请继续升级等级获取提现次数或选择明日再提哟");
            cannotWithdrawSubtitleText.setText(bean.withdrawTimeTodayInfo);
            cannotWithdrawSubtitleText.setVisibility(View.VISIBLE);
            submitButton.setText("去成长中心获取鲸验值");
            submitButton.setOnClickListener(new TransferOutToWXClickListener(this));
        } else {
            cannotWithdrawTitleText.setText("抱歉！您的今日提现机会已用完，请明日再来");
            cannotWithdrawSubtitleText.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the given quest in the bottom panel: its icon, title and button text come from the
     * quest, and a tap goes to a QuestEntryClickListener.
     */
    public void showQuest(final WithdrawQuest quest) {
        containerBottom.removeAllViews();
        containerBottom.addView(questLayout);
        showBottomLayout();
        ImageLoader.getInstance().loadIcon(quest.img, questIcon);
        questText.setText(quest.title);
        submitButton.setText(quest.btnText);
        submitButton.setOnClickListener(new QuestEntryClickListener(this, quest));
    }

    private void showUnconformityDialog(){
        // Uses the same show-then-setContentView order as the guide dialog; its only button
        // dismisses it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        View convertView = View.inflate(this, R.layout.dialog_transfer_out_to_wx_unconformity, null);
        convertView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(convertView);
    }

    /**
     * ID card state: one listener serves both labels, and the label shows whether the card is in
     * the checking state.
     */
    public void showIdCardState(final TransferOutQuantityBean.IDCard card) {
        containerBottom.removeAllViews();
        containerBottom.addView(idCardLayout);
        idCardInfoText.setText(card.info);
        showBottomLayout();
        submitButton.setOnClickListener(new IdCardClickListener(this, card));
        if (card.isCheckingState()) {
            submitButton.setText("联系在线客服");
        } else {
            submitButton.setText("去身份验证");
        }
    }

    public static void start(Context context) {
        context.startActivity(getStartIntent(context));
    }
}
