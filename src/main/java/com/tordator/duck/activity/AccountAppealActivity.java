/*
 * Account appeal form where the user enters appeal text and an email address. Both are validated
 * before a progress dialog is posted to the main thread and the submission runnable is handed to
 * the app's executor. submitAppeal posts the text, the email and the mobile number from the
 * launching intent to the appeal endpoint, and AccountAppealCallback receives the result.
 * showSubmitSuccessState swaps the form for a success panel, whose acknowledge button closes the
 * screen just like the back button.
 */
package com.tordator.duck.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.http.HttpClient;
import com.tordator.duck.R;
import com.tordator.duck.application.MyApp;

import java.util.HashMap;
import java.util.Map;

public class AccountAppealActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Login id sent with the appeal, read from the "mobile" intent extra in onCreate; it stays
	 * null if the extra is absent.
	 */
	String mobile;
	String appealFailedText = "申诉失败";

	EditText appealContent;
	EditText emailEdit;
	View appealLayout;
	View submitSuccessLayout;
	View dividerLine;

	/**
	 * Hides the divider and the form together, so only the success panel remains visible.
	 */
	final void showSubmitSuccessState() {
		dividerLine.setVisibility(View.GONE);
		appealLayout.setVisibility(View.GONE);
		submitSuccessLayout.setVisibility(View.VISIBLE);

	}

	ProgressDialog progressDialog;

	/**
	 * Posts ShowLoadingRunnable to MyApp.mainHandler, so it runs on the main thread's handler
	 * whichever thread calls this.
	 */
	private synchronized void showProgressDialog() {
		MyApp.mainHandler.post(new ShowLoadingRunnable(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.maintab_activity_head_left_btn:
			case R.id.i_know_tv:
				finish();
				break;
			case R.id.btn_comp:
				String content = appealContent.getText().toString();
				String email = emailEdit.getText().toString();
				if (content == null || content.equals("")) {
					ToastUtils.showLong("请输入申诉信息");
					return;
				}
				// Length counts Java chars, so a 9-character appeal is rejected and 10 is the
				// minimum accepted.
				if (content.length() < 10) {
					ToastUtils.showLong("请输入不少于10个字的申诉信息");
					return;
				}
				if (email == null || email.equals("")) {
					ToastUtils.showLong("请输入邮箱地址");
					return;
				}
				if (!CommonUtil.isEmail(email)) {
					ToastUtils.showLong("请输入合法邮箱地址");
					return;
				}
				// The checks stop at the first failure, so each tap shows at most one toast. The
				// dialog is posted before the background work is queued.
				showProgressDialog();
				MyApp.getInstance().executor.execute(new AccountAppealDismissRunnable(this, content, email));
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_appeal);
		findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
		findViewById(R.id.btn_comp).setOnClickListener(this);
		findViewById(R.id.i_know_tv).setOnClickListener(this);
		mobile = getIntent().getStringExtra("mobile");
		appealContent = ((EditText) findViewById(R.id.appeal_content));
		emailEdit = ((EditText) findViewById(R.id.email_et));
		appealLayout = findViewById(R.id.appeal_lay);
		submitSuccessLayout = findViewById(R.id.submit_sucessfully_lay);
		dividerLine = findViewById(R.id.line_2);
	}

	/**
	 * 提交申诉
	 * 
	 * @param mobile
	 * @param content
	 * @param email
	 */
	public void submitAppeal(String mobile, String content, String email) {

		Map<String, String> params = new HashMap<>();
		params.put("login_id", mobile);
		params.put("content", content);
		params.put("email", email);

		try {
			// Exceptions thrown while starting the request are only printed; no message reaches
			// the user and nothing here dismisses the progress dialog.
			HttpClient.post(HttpClient.getBaseUrl() + "/api/about/appeal", params,
					new AccountAppealCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
