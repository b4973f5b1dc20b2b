/*
 * Runs a two-step, SMS-verified change of the login password for the mobile number stored in
 * UserInfo. The code button queues ChangePasswordSmsTask for that number. The first submit queues
 * ChangePasswordVerifyTask with the typed code, and the second submit queues ChangePasswordTask2
 * with a password that passes CommonUtil.isValidPassword. All three tasks go to MyApp's executor,
 * and refreshUi posts a LoadingDialogRunnable back to the main handler. onDestroy releases the
 * progress dialog and the countdown timer if they were set.
 */
package com.tordator.duck.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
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

public class ChangePasswordByPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText verificationCodeInput;
    private EditText passwordInput;

    Button getCodeButton;
    private Button togglePasswordButton;

    View stepOneLayout;
    View stepTwoLayout;

    /**
     * 倒计时类
     */
    SmsCodeTimer countDownTimer;
    ProgressDialog progressDialog;

    @Override
    /** 用户点击按钮时的响应 */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.maintab_activity_head_left_btn:{
                finish();
                break;
            }
            case R.id.userpwd_btn:
                // Same visible/masked toggle as the other password screens. The first tap shows the
                // password unless the field already shows it.
                if (this.passwordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    this.togglePasswordButton.setBackgroundResource(R.mipmap.login_close);
                } else {
                    this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    this.togglePasswordButton.setBackgroundResource(R.mipmap.login_open);
                }
                Editable txt = this.passwordInput.getText();
                Selection.setSelection(txt, txt.length());
                break;
            case R.id.getverificationcode_btn: {
                // The number comes from the stored user info, not from an input field. Only a
                // non-null value of exactly 11 characters is sent. Anything else shows an error
                // toast that includes the value, for example "null" when none is stored.
                String phone = UserInfo.getUserInfo().getMobile();
                if (phone == null || phone.length() != 11){
                    ToastUtils.showLong("错误的手机号码 " + phone);
                }else{
                    MyApp.getInstance().executor.execute(new ChangePasswordSmsTask(this, phone));
                }
                break;
            }
            case R.id.submit_btn:{      // 第一步按钮
                // Only a non-empty code is sent. A blank field shows a prompt and returns without
                // starting a task.
                String code = this.verificationCodeInput.getText().toString();
                if((code == null) || code.equals("")){
                    ToastUtils.showLong("请输入验证码");
                    return;
                }
                MyApp.getInstance().executor.execute(new ChangePasswordVerifyTask(this, code));
                break;
            }
            case R.id.submit_btn_step2: {
                // The new password must pass CommonUtil.isValidPassword before ChangePasswordTask2
                // is queued. Otherwise a format-error toast is shown and nothing is sent.
                String password = this.passwordInput.getText().toString();
                if(!CommonUtil.isValidPassword(password)){
                    ToastUtils.showLong("密码格式错误");
                    return;
                }
                MyApp.getInstance().executor.execute(new ChangePasswordTask2(this, password));
                break;
            }
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_by_phone);

        ((TextView)findViewById(R.id.maintab_activity_head_middle)).setText("修改登录密码");
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_right_btn).setVisibility(View.GONE);

        getCodeButton = (Button)findViewById(R.id.getverificationcode_btn);
        this.verificationCodeInput = (EditText)findViewById(R.id.verification_number_edit);
        this.passwordInput = (EditText)findViewById(R.id.userpwd);
        this.togglePasswordButton = (Button)findViewById(R.id.userpwd_btn);
        this.togglePasswordButton.setOnClickListener(this);

        stepOneLayout = findViewById(R.id.layout_step1);
        stepTwoLayout = findViewById(R.id.layout_step2);

        findViewById(R.id.submit_btn).setOnClickListener(this);
        findViewById(R.id.submit_btn_step2).setOnClickListener(this);
        getCodeButton.setOnClickListener(this);

        // 设置验证码提示文字，高亮打码后的手机号
        TextView hintView = (TextView)findViewById(R.id.tv_hint);
        // The prefix is 28 characters, so start is 28, and for an 11-character masked number end
        // is 39. String.valueOf keeps a null result from maskString from throwing here. The
        // concatenation below then prints "null", and the four-character span covers it.
        String mobile = CommonUtil.maskString(UserInfo.getUserInfo().getMobile(), 3, 7);
        String prefix = "为保护您的账户安全,需要验证手机号,点击获取验证码,输入";
        int start = prefix.length();
        int end = start + String.valueOf(mobile).length();
        SpannableString sp = new SpannableString(prefix + mobile + "收到的短信验证码");
        // The offsets are taken from the prefix length and the masked mobile length, so the
        // highlight covers exactly the masked mobile.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#f9a61a")), start, end, 0);
        hintView.setText(sp);
    }

    /**
     * The method is synchronized on the activity instance. The work it schedules runs on the main
     * thread through MyApp.mainHandler, and posting to a Handler is allowed from any thread.
     */
    final synchronized void refreshUi() {
        MyApp.mainHandler.post(new LoadingDialogRunnable(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child result of 1486 is passed on unchanged to this activity's caller. Any other
        // result just closes this screen, so returning from any child started for a result ends
        // this flow.
        if(resultCode == 1486){
            setResult(1486);
            finish();
        }else{
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Both are released only if they were created, so the dialog does not keep its window and
        // the timer stops once the activity is gone.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
