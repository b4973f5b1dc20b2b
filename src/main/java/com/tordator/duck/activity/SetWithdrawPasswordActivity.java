/*
 * Two-step screen for setting a withdrawal password. Step one sends an SMS code to the signed-in
 * user's mobile number and checks the code the user types in. Step two submits a new password. The
 * "step2" intent extra picks which step's layout is shown. Network work runs as runnables on the
 * app's shared executor, and those runnables can use loadTimer to show progress on the main
 * thread. onActivityResult passes result code 1486 back to the caller.
 */
package com.tordator.duck.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.model.UserInfo;
import com.tordator.duck.R;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.customerview.SmsCodeTimer;

public class SetWithdrawPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText codeEdit, passwordEdit;
    private Button togglePasswordButton;
    Button getCodeButton;
    /**
     * Started outside this class; onDestroy cancels it so it stops ticking after the screen is
     * gone.
     */
    SmsCodeTimer countDownTimer;
    /**
     * Dismissed in onDestroy so the dialog's window does not outlive the activity.
     */
    ProgressDialog progressDialog;
    /**
     * Only one of these is visible at a time; onCreate chooses which, based on the "step2" extra.
     */
    View step1Layout, step2Layout;

    /**
     * Posts to the main handler, so background runnables can call this to show the loading dialog
     * without touching views off the UI thread.
     */
    final synchronized void loadTimer() {
        MyApp.mainHandler.post(new ShowLoadingDialogRunnable(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1486 is passed back to whoever opened this screen; any other result only closes
        // it.
        if (resultCode != 1486) {
            this.finish();
        } else {
            setResult(1486);
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
                this.finish();
                break;
            case R.id.getverificationcode_btn:
                // 获取验证码
                String phone = UserInfo.getUserInfo().getMobile();
                // Only an 11-character number is sent; a null or other-length number shows a toast
                // that includes the bad value, e.g. "null".
                if (phone != null && phone.length() == 11) {
                    MyApp.getInstance().executor.execute(new SendSmsRunnable(this, phone));
                } else {
                    ToastUtils.showLong("错误的手机号码 " + phone);
                }

                break;
            case R.id.userpwd_btn:
                // Any starting type other than the visible password counts as hidden, so the
                // first tap shows the text.
                if (passwordEdit.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) { // 隐藏
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    togglePasswordButton.setBackgroundResource(R.mipmap.login_close);
                } else {
                    // 显示
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    togglePasswordButton.setBackgroundResource(R.mipmap.login_open);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                passwordEdit.setSelection(passwordEdit.getText().length());
                break;
            case R.id.submit_btn:  // 提交第1步
                String code = codeEdit.getText().toString();
                if (code == null || code.equals("")) {
                    ToastUtils.showLong("请输入验证码");
                    return;
                }
                MyApp.getInstance().executor.execute(new VerifyWithdrawPasswordRunnable(this, code));
                break;
            case R.id.submit_btn_step2:// 提交第2步
                String password = passwordEdit.getText().toString();
                // The toast states the rule as six digits, so keep this message in step with
                // CommonUtil.isValidPassword.
                if (CommonUtil.isValidPassword(password)) {
                    MyApp.getInstance().executor.execute(new SubmitWithdrawPasswordTask(this, password));
                } else {
                    ToastUtils.showLong("密码必须是6位数字组成");
                }
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_withdraw_password);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);

        ((TextView) findViewById(R.id.maintab_activity_head_middle)).setText("设置提现密码");
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_right_btn).setVisibility(View.GONE);


        codeEdit = (EditText) findViewById(R.id.verification_number_edit);
        getCodeButton = (Button) findViewById(R.id.getverificationcode_btn);
        passwordEdit = (EditText) findViewById(R.id.userpwd);
        togglePasswordButton = (Button) findViewById(R.id.userpwd_btn);
        togglePasswordButton.setOnClickListener(this);
        step1Layout = findViewById(R.id.layout_step1);
        step2Layout = findViewById(R.id.layout_step2);
        // If the extra is missing, the screen defaults to step one, the SMS verification.
        boolean isStep2 = getIntent().getBooleanExtra("step2", false);
        if (isStep2) {
            step1Layout.setVisibility(View.GONE);
            step2Layout.setVisibility(View.VISIBLE);
        } else {
            step1Layout.setVisibility(View.VISIBLE);
            step2Layout.setVisibility(View.GONE);
        }

        findViewById(R.id.submit_btn).setOnClickListener(this);
        findViewById(R.id.submit_btn_step2).setOnClickListener(this);
        getCodeButton.setOnClickListener(this);


        TextView textView = (TextView) findViewById(R.id.tv_hint);
        TextView textView2 = (TextView) findViewById(R.id.tv_hint_step2);
        // Masks characters 3 to 7 of the mobile number before it is shown in the hint.
        String phoneStr = CommonUtil.maskString(UserInfo.getUserInfo().getMobile(), 3, 7);
        String str = "为保护您的账户安全,需要验证手机号,点击获取验证码,输入" + phoneStr + "收到的短信验证码";
        SpannableString ss = new SpannableString(str);
        // highlight the masked phone number
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC000")), 28, 39, 0);
        textView.setText(ss);

        String str2 = "在滑板鸭使用" + "微信" + "提现时,均需通过提现密码进行身份验证。请务必牢记您的提现密码。";
        SpannableString ss2 = new SpannableString(str2);
        // "在滑板鸭使用" is 6 characters, so indices 6 to 8 colour just "微信".
        ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC000")), 6, 8, 0);
        textView2.setText(ss2);


    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
