/*
 * Runs the reset-password screen: a phone number, SMS code and new password are entered, and
 * button clicks queue background work on MyApp's executor. The code button checks the phone's
 * length and queues a SendSmsTask. Submit checks the code and password and queues a
 * ChangePasswordTask. showProgressDialog posts the loading dialog to the main handler, and
 * onDestroy dismisses that dialog and cancels any countdown timer.
 */
package com.tordator.duck.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.customerview.VerifyCodeTimer;

public class FindPasswordActivity extends BaseActivity implements OnClickListener {

    Button codeButton;
    private EditText phoneEdit, codeEdit, passwordEdit;
    private Button togglePasswordButton;
    VerifyCodeTimer countDownButton;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_activity);
		((TextView) findViewById(R.id.maintab_activity_head_middle)).setText("重置密码");
		findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
		findViewById(R.id.maintab_activity_head_right_btn).setVisibility(View.GONE);
		phoneEdit = (EditText) findViewById(R.id.phone_number_edit);
		codeEdit = (EditText) findViewById(R.id.verification_number_edit);
		passwordEdit = (EditText) findViewById(R.id.userpwd);
		codeButton = (Button) findViewById(R.id.getverificationcode_btn);
		findViewById(R.id.submit_btn).setOnClickListener(this);
		codeButton.setOnClickListener(this);
        togglePasswordButton = (Button) findViewById(R.id.userpwd_btn);
        togglePasswordButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code other than 1486 just closes this screen; 1486 is passed on to this
		// activity's own caller before closing.
		if(resultCode != 1486){
			finish();
		}else{
			setResult(1486);
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.getverificationcode_btn: {
                String phone = phoneEdit.getText().toString();
                // Only the length is checked, so a 10-character entry is rejected and any
                // 11-character one passes.
                if(phone==null || phone.length()!=11) {
                    ToastUtils.showLong("请输入正确的手机号码");
                    return;
                }
                // The SMS request runs on the shared executor, so this handler returns at once.
                MyApp.getInstance().executor.execute(new SendSmsTask(this, phone));
				break;
			}
			case R.id.maintab_activity_head_left_btn: {
				finish();
				break;
			}
            case R.id.userpwd_btn:{
                // The whole input type is compared with the visible-password variation alone, so a
                // tap from any other type, such as the class-text password set below, reveals the
                // password.
                if (passwordEdit.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    togglePasswordButton.setBackgroundResource(R.mipmap.login_close);
                }else {
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    togglePasswordButton.setBackgroundResource(R.mipmap.login_open);
                }
                // 注意 设置完后，光标会移动到开始位置，所以要手动到结尾 否则，输入的密码位数就显示不对了仔细看
                passwordEdit.setSelection(passwordEdit.getText().length());
                break;
            }
			case R.id.submit_btn:{
                String phone = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();
                String pw = passwordEdit.getText().toString();
                // Only emptiness is checked for the code.
                if(code==null || code.equals("")) {
                    ToastUtils.showLong("请输入验证码");
                    return;
                }
                // CommonUtil.isValidPassword decides; the toast states the rule as 6 to 14 letters
                // or digits.
                if(!CommonUtil.isValidPassword(pw)) {
                    ToastUtils.showLong("密码必须是6-14位字母或数字组成");
                    return;
                }
                // ChangePasswordCallback reads task.activity for showProgressDialog,
                // progressDialog and finish, all members this class provides.
                MyApp.getInstance().executor.execute(new ChangePasswordTask(this,phone,code,pw));
                break;
            }
		}
	}
	
	/**
	 * Dismissed by onDestroy here and by ChangePasswordCallback.onShow; showProgressDialog posts
	 * the runnable that shows it.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * 显示一个加载框
	 */
	final synchronized void showProgressDialog(){
		// The runnable runs later on the main handler's thread, so the dialog may not be up yet
		// when this returns.
		MyApp.mainHandler.post(new FindPasswordLoadingRunnable(this));
	}

	@Override
	protected void onDestroy() {
		// Dismisses any dialog still up so it does not outlive the activity.
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		if(countDownButton!=null)
			countDownButton.cancel();
		super.onDestroy();
	}
}
