/*
 * Screen for a quick withdrawal to a bound WeChat account. start passes the task id, amount text
 * and gold amount as extras, and onCreate shows them with the current binding. Submit hands the
 * real name and those extras to WithdrawPresenter. The presenter works off the main thread and
 * calls back showLoading, hideLoading, showSuccessDialog or onWithdrawResult. Binding goes through
 * startWxAuth, whose callback updates UserInfo and calls refreshBindState. Many fields are
 * package-visible because the listeners and callbacks in this package read and write them
 * directly.
 */
package com.tordator.duck.convenient_withdraw;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.SimpleDialog;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.model.UserInfo;
import com.tordator.duck.R;
import com.tordator.duck.gold_box.GoldBoxExchangeResultBean;
import com.tordator.duck.wxapi.WXLoginHelper;

public class ConvenientWithdrawActivity extends BaseActivity implements View.OnClickListener {
    TextView nicknameView;
    TextView unitView;
    TextView amountView;
    View bindWxLayout;
    EditText realNameEdit;

    WithdrawPresenter withdrawPresenter;

    String taskId;
    String amount;
    int amountGold;
    ProgressDialog progressDialog;

    /**
     * These extra keys must match the ones read in onCreate; a missing amount_gold reads as 0
     * there.
     */
    public static void start(Context context, String taskId, String amount, int amountGold) {
        Intent intent = new Intent(context, ConvenientWithdrawActivity.class);
        intent.putExtra("task_id", taskId);
        intent.putExtra("amount", amount);
        intent.putExtra("amount_gold", amountGold);
        context.startActivity(intent);
    }

    /**
     * Used when the server answers code 250. show() comes before setContentView because
     * AlertDialog installs its own layout when first shown, which would replace a view set
     * earlier.
     */
    private void showUnboundDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(ConvenientWithdrawActivity.this).create();
        alertDialog.show();
        View rootView = View.inflate(ConvenientWithdrawActivity.this, R.layout.dialog_transfer_out_to_wx_unconformity, null);

        View confirmBtn = rootView.findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(new DismissClickListener(this, alertDialog));
        alertDialog.setContentView(rootView);
    }

    public void startWxAuth() {
        WXLoginHelper.loginWithWeChat(this, new WxAuthCallback(this));
    }

    /**
     * Reads UserInfo on each call, so it reflects the latest binding. When bound, the account name
     * fills the nickname and the bind row is hidden; otherwise the row is shown.
     */
    public void refreshBindState() {
        UserInfo userInfo = UserInfo.getUserInfo();
        boolean hasBind = UserInfo.getUserInfo().hasBindWXOfficialAccounts();
        if (hasBind) {
            nicknameView.setText(userInfo.getWXOfficialAccounts());
            bindWxLayout.setVisibility(View.GONE);
        } else {
            bindWxLayout.setVisibility(View.VISIBLE);
        }

        // Once a real name is stored it fills the field and locks it, so later withdrawals reuse
        // that name.
        if (!CommonUtil.isEmpty(userInfo.getWX_realName())) {
            realNameEdit.setText(userInfo.getWX_realName());
            realNameEdit.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.btn_submit:
                // Binding is checked before the name, so an unbound user sees only the bind
                // prompt, even with an empty name field.
                if (!UserInfo.getUserInfo().hasBindWXOfficialAccounts()) {
                    ToastUtils.showLong("请先绑定微信");
                    return;
                }
                String realName = realNameEdit.getText().toString();
                if (CommonUtil.isEmpty(realName)) {
                    ToastUtils.showLong("请输入真实姓名");
                } else {
                    withdrawPresenter.startWithdraw(realName, taskId, amount, amountGold);
                }
                break;
            case R.id.layout_bind_wx:
                // With a stored real name, the user is first warned to authorize the WeChat
                // account verified under that name; without one, authorization starts directly.
                if (UserInfo.getUserInfo().haveWXRealName()) {
                    SimpleDialog dialog = new SimpleDialog(ConvenientWithdrawActivity.this);
                    String s = UserInfo.getUserInfo().getWX_realName();
                    // Masks only the first character and keeps the length: a three-character name
                    // becomes "*" followed by its last two characters.
                    s = "*" + s.substring(1);

                    // 设置字体颜色
                    SpannableString ss = new SpannableString("授权微信也请用" + s + "实名认证的微信授权，否则会影响提现。");
                    // The spans assume the fixed prefix is 7 characters. For a 3-character masked
                    // name, 0–7 is grey, 7–10 is the orange name, and 10 to the end is grey.
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);   //设置文字颜色
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#F9A61A")), 7, s.length() + 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);   //设置文字颜色
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), s.length() + 7, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);   //设置文字颜色

                    dialog.setTitleText("授权须知");
                    dialog.setSubTitle(ss);
                    dialog.setCancelButton("取消授权", new CancelAuthClickListener(this, dialog));
                    dialog.setConfirmButton("确认授权", new ConfirmAuthClickListener(this, dialog));
                    dialog.show();
                } else {
                    startWxAuth();
                }
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convenient_withdraw);

        realNameEdit = findViewById(R.id.et_real_name);
        nicknameView = findViewById(R.id.tv_nickname);
        unitView = findViewById(R.id.tv_unit);
        amountView = findViewById(R.id.tv_amount);
        bindWxLayout = findViewById(R.id.layout_bind_wx);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        taskId = getIntent().getStringExtra("task_id");
        amount = getIntent().getStringExtra("amount");
        amountGold = getIntent().getIntExtra("amount_gold", 0);
        // A positive gold amount adds the exchanged gold to the unit label: 500 gives 元(兑换500金币).
        // Zero or a missing extra shows just 元.
        if (amountGold > 0) {
            unitView.setText("元(兑换" + amountGold +"金币)");
        } else {
            unitView.setText("元");
        }
        amountView.setText(amount);
        refreshBindState();

        // The presenter is created after the views and extras are set; submit reads it along with
        // the taskId, amount and amountGold fields.
        withdrawPresenter = new WithdrawPresenter(this);
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reuses one non-cancelable ProgressDialog, so the user cannot close it while the request
     * runs; hideLoading dismisses it only if it is showing.
     */
    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * The dialog ignores back and outside touches, so its confirm button, handled by
     * ExchangeConfirmListener, is the only way forward. Content is set after show() for the same
     * reason as the unbound dialog.
     */
    public void showSuccessDialog(GoldBoxExchangeResultBean bean) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        View rootView = View.inflate(this, R.layout.convenient_withdraw_success, null);
        View confirmBtn = rootView.findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(new ExchangeConfirmListener(this, bean, alertDialog));
        alertDialog.setContentView(rootView);
    }

    /**
     * Code 250 opens the unbound-account dialog. Any other failure shows the message, which is the
     * default retry text unless the server sent its own.
     */
    public void onWithdrawResult(boolean bInvalidBindWX, String msg) {
        if (bInvalidBindWX) {
            showUnboundDialog();
        } else {
            ToastUtils.showLong(msg);
        }
    }
}
