/*
 * Screen where the user binds an ID-card number, plus a real name when none is stored, to their
 * account. start passes a TransferOutQuantityBean.IDCard as the "bean" extra. onCreate reads it
 * back, finds the views and asks BindIDCardPresenter to fill the name area and explanation. Submit
 * checks consent, name and number here, then hands off to the presenter, whose background request
 * ends in onBindSuccess or a message toast. Activity and presenter keep references to each other.
 */
package com.tordator.duck.upload_id_card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.customer_service.CustomerServiceLauncher;
import com.ff.common.model.UserInfo;
import com.tordator.duck.R;
import com.tordator.duck.activity.MyWebview;
import com.tordator.duck.model.TransferOutQuantityBean;

/**
 * 绑定身份证页面
 */
public class BindIDCardActivity extends BaseActivity implements View.OnClickListener {

    View inputRealNameLayout;

    View haveRealNameLayout;

    EditText idCardInput;

    EditText realNameInput;

    TextView realNameText;

    TextView explainText;

    View agreeButton;

    TextView submitButton;


    TransferOutQuantityBean.IDCard idCardBean;

    public BindIDCardPresenter presenter;

    public static void start(Context context, TransferOutQuantityBean.IDCard bean) {
        Intent intentCapture = new Intent(context, BindIDCardActivity.class);
        intentCapture.putExtra("bean", bean);
        context.startActivity(intentCapture);
    }

    public void refreshRealName() {
        // With no stored name, the input row is shown and submit requires a name; otherwise the
        // masked name is shown and the input is hidden, which submit uses to skip the name check.
        if (CommonUtil.isEmpty(UserInfo.getUserInfo().getWX_realName())) {
            haveRealNameLayout.setVisibility(View.GONE);
            inputRealNameLayout.setVisibility(View.VISIBLE);
        } else {
            haveRealNameLayout.setVisibility(View.VISIBLE);
            inputRealNameLayout.setVisibility(View.GONE);
            // The first character becomes an asterisk: a stored "ABC" shows as "*BC", and a
            // one-character name shows as just "*".
            realNameText.setText("*" + UserInfo.getUserInfo().getWX_realName().substring(1));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_cancel:
                // Cancel records the formatted current time under the key "bindIdCard" in the
                // default shared preferences; apply writes asynchronously, so finish does not wait
                // for the disk.
                PreferenceManager.getDefaultSharedPreferences(this)
                        .edit()
                        .putString("bindIdCard", CommonUtil.formatDate(System.currentTimeMillis()))
                        .apply();
                finish();
                break;
            case R.id.btn_agreement:
                // agreement_url comes from the bean read in onCreate and is opened in MyWebview
                // with the type "normaltype".
                startActivity(MyWebview.newIntent(this, idCardBean.agreement_url, "normaltype"));
                break;
            case R.id.layout_head_right:
                CustomerServiceLauncher.start(this);
                break;
            case R.id.btn_agree:
                // Toggles consent and restyles submit, gray when unchecked and orange when
                // checked; submit stays clickable and rechecks the selection itself.
                if (agreeButton.isSelected()) {
                    agreeButton.setSelected(false);
                    submitButton.setBackgroundResource(R.drawable.public_button_gray);
                } else {
                    agreeButton.setSelected(true);
                    submitButton.setBackgroundResource(R.drawable.public_button_orange);
                }
                break;
            case R.id.btn_submit:
                if (!agreeButton.isSelected()) {
                    ToastUtils.showLong("请先阅读并同意《关于共享经济用户服务协议》");
                    return;
                }
                String realName = realNameInput.getText().toString();
                // The name is required only while the input row is visible, meaning no name is
                // stored.
                if (inputRealNameLayout.getVisibility() == View.VISIBLE && CommonUtil.isEmpty(realName)) {
                    ToastUtils.showLong("请填写微信绑定银行卡的姓名");
                    return;
                }
                String idCard = idCardInput.getText().toString();
                // Only the length is checked: any 18-character string passes, digits or not, while
                // 17 or 19 characters fail; empty input already fails the isEmpty test.
                if (CommonUtil.isEmpty(idCard) || idCard.length() != 18) {
                    ToastUtils.showLong("请填写正确的身份证号");
                    return;
                }
                // Starts the background bind; the outcome returns on the main handler through
                // BindResultRunnable.
                presenter.bindIdCard(realName, idCard);
                break;
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_id_card);
        CommonUtil.setStatusBarColor(this, R.color.pure_white);
        CommonUtil.setStatusBarLightMode(this, true);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        haveRealNameLayout = findViewById(R.id.layout_have_real_name);
        inputRealNameLayout = findViewById(R.id.layout_input_real_name);
        agreeButton = findViewById(R.id.btn_agree);
        // Consent starts checked, so submit works until the user unchecks it.
        agreeButton.setSelected(true);
        explainText = (TextView) findViewById(R.id.tv_explain);
        realNameText = (TextView) findViewById(R.id.tv_real_name);
        submitButton = (TextView) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        idCardInput = (EditText) findViewById(R.id.et_id_card);
        realNameInput = (EditText) findViewById(R.id.et_real_name);
        // The bean is supplied by start; loadExplain reads its explain field.
        idCardBean = (TransferOutQuantityBean.IDCard) getIntent().getSerializableExtra("bean");
        presenter = new BindIDCardPresenter(this);
        presenter.loadExplain(idCardBean);
    }

    public void showExplain(String html) {
        // Empty HTML leaves the layout's existing text; otherwise it is rendered with
        // Html.fromHtml.
        if (!CommonUtil.isEmpty(html)) {
            explainText.setText(Html.fromHtml(html));
        }
    }

    public void onBindSuccess(String realName) {
        // Called from BindResultRunnable after a successful response; it stores the submitted name
        // through UserInfo.setWXTransferOutAccount before closing the screen.
        UserInfo.getUserInfo().setWXTransferOutAccount(realName);
        ToastUtils.showLong("验证成功，请继续提现");
        finish();
    }
}
