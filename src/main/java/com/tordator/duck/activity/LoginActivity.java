/*
 * Runs the password login screen. onCreate restores the saved account and password from default
 * SharedPreferences into the inputs. The login button validates both fields, shows a progress
 * dialog, hands the credentials to LoginTask on the app executor and saves them back to
 * preferences. Each onResume hides the change-device button and runs NewUserCheckTask on the host
 * executor. Dialogs are created and shown by Runnables posted to MyApp.mainHandler, so
 * showLoadingDialog and showMessage can be called from any thread.
 */
package com.tordator.duck.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.customer_service.CustomerServiceLauncher;
import com.ff.common.host.HostHolder;
import com.ff.common.http.HttpClient;
import com.tordator.duck.R;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.change_device.ChangeDeviceActivity;
import com.tordator.duck.report.EnvironmentJson;
import com.tordator.duck.utils.UpdateDialogHelper;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
		TextWatcher {
	EditText usernameInput;// 帐号
	EditText passwordInput;// 密码
	private Button clearButton;// 清除用户名按钮
	private Button passwordToggleButton;// 显示/隐藏密码按钮
	private Button loginButton;// 登录按钮
	/**
	 * Hidden again on every resume by loadLoginState.
	 */
	View changeDeviceButton;// 切换设备按钮

	public void onSetupDone() {
	}


	/**
	 * Created lazily by ShowProgressTask on the main thread and reused on later login clicks;
	 * dismissed in onDestroy.
	 */
	ProgressDialog progressDialog;// 对话框

	/**
	 * synchronized guards only the post; the dialog is created and shown later on the main thread,
	 * and repeated calls reuse the same dialog.
	 */
	private synchronized void showLoadingDialog() {
		MyApp.mainHandler.post(new ShowProgressTask(this));
	}

	@Override
	protected void onDestroy() {
		// Null until the first login attempt; dismissing here keeps the dialog window from
		// outliving the activity.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	String loginFailedMessage = "登录失败";

	/**
	 * Sends mobile, password and an environment JSON tagged "login" to the base URL plus
	 * /api/pass/login, and LoginCallback handles the answer. An exception thrown by request is
	 * only printed, so this method gives the caller no failure signal and does not dismiss the
	 * progress dialog.
	 */
	public void loginWithPassword(String username, String password) {
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("mobile", username);
		datas.put("password", password);
		datas.put("pjson", EnvironmentJson.toEnvironmentJson("login"));
		try {
			HttpClient.request(HttpClient.getBaseUrl() + "/api/pass/login", datas,
					new LoginCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadLoginState();
	}

	public void loadLoginState() {
		changeDeviceButton.setVisibility(View.GONE);
		// The button is hidden first, so it starts hidden before the check runs off the main
		// thread on the host executor.
		HostHolder.getHost().getExecutor().execute(new NewUserCheckTask(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1486 leads on. NEW_TASK plus CLEAR_TASK starts MainTabActivity as the
		// root of a fresh task, and finish() removes this screen as well.
		if (resultCode == 1486) {
			Intent intent = new Intent(this,
					MainTabActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		String username;
		String password;
		switch (v.getId()) {
		case R.id.btn_change_device:
			startActivity(new Intent(this, ChangeDeviceActivity.class));
			break;
		case R.id.btn_contact_official:
			CustomerServiceLauncher.start(this);
			break;
		case R.id.loginactivity_btn_login:// 登录
			username = usernameInput.getText().toString();
			password = passwordInput.getText().toString();
			// The phone number is checked before the password, so the user sees one toast at a
			// time and nothing is sent.
			if (username == null || username.equals("")) {
				ToastUtils.showLong("请输入手机号");
				return;
			}else if (password == null || password.equals("")) {
				ToastUtils.showLong("请输入密码");
				return;
			}else {
				// The dialog is posted first and LoginTask then runs on the app executor. The
				// credentials are written with commit(), which blocks until saved, before the
				// login result is known, so they are stored even if the login fails.
				showLoadingDialog();
				MyApp.getInstance().executor.execute(new LoginTask(this,
						username, password));
				SharedPreferences.Editor edit = PreferenceManager
						.getDefaultSharedPreferences(this).edit();
				edit.putString("account", username).putString("password",
						password).commit();
			}
			break;
		case R.id.userpwd_btn:
			// The check compares only against the visible-password variation; any other input type
			// counts as hidden and is switched to visible.
			if (passwordInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT |
						InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordToggleButton
						.setBackgroundResource(R.mipmap.login_close);
			} else {
				passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordToggleButton.setBackgroundResource(R.mipmap.login_open);
			}
			// Puts the cursor back at the end of the text after the input type change.
			passwordInput.setSelection(passwordInput.getText().length());
			break;
		// There is no break here, so control falls into default, which only breaks.
		case R.id.login_userpwd_forget_btn:
			startActivity(new Intent(this,FindPasswordActivity.class));
		default:
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.loginactivity);
		try {
			View bg = findViewById(R.id.login_bg_top);
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.login_bg);
			// setBackground exists only from API 16 (JELLY_BEAN), so older devices use
			// setBackgroundDrawable. Any Throwable from decoding, including an out-of-memory
			// error, is caught, and the screen still opens without the image.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				bg.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
			} else {
				bg.setBackground(new BitmapDrawable(getResources(), bitmap));
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		usernameInput = (EditText) findViewById(R.id.username);
		passwordInput = (EditText) findViewById(R.id.userpwd);
		changeDeviceButton = findViewById(R.id.btn_change_device);
		changeDeviceButton.setOnClickListener(this);
		findViewById(R.id.loginactivity_btn_register).setOnClickListener(this);
		passwordToggleButton = (Button) findViewById(R.id.userpwd_btn);// 显示/隐藏密码按钮
		passwordToggleButton.setOnClickListener(this);
		findViewById(R.id.btn_contact_official).setOnClickListener(this);
		findViewById(R.id.login_userpwd_forget_btn).setOnClickListener(this);
		clearButton = (Button) findViewById(R.id.username_clear);// 清除用户名按钮
		loginButton = (Button) findViewById(R.id.loginactivity_btn_login);// 登陆按钮
		usernameInput.addTextChangedListener(this);// 当输入框数值改变时，获取新数值

		loginButton.setOnClickListener(this);// 登陆按钮
		// Restores whatever the last login click saved; a null value means nothing was saved, and
		// the field keeps its layout default.
		String name = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("account", null);
		String password = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("password", null);
		if (name != null) {
			usernameInput.setText(name);
		}

		if (password != null) {
			passwordInput.setText(password);
		}
		clearButton.setOnClickListener(new ClearPasswordFieldsClickListener(this));
		// "first_login_in" defaults to true, so only the first launch schedules LoginRefreshTask
		// 500 ms later; the flag is then set to false with commit().
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("first_login_in", true)) {
			MyApp.mainHandler.postDelayed(new LoginRefreshTask(this), 500);
			PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("first_login_in", false).commit();
		}
		UpdateDialogHelper.checkUpdate(this,false);
	}


	// 文本框状态的变化
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// INVISIBLE rather than GONE keeps the clear button's space, so the layout does not shift
		// as text appears and disappears.
		if (usernameInput.getText().toString() != null
				&& !usernameInput.getText().toString().equals("")) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.INVISIBLE);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable s) {
	}

	/**
	 * Posts to the main handler so the account dialog can be requested from a background thread.
	 */
	final void showMessage(Context context, String message) {
		MyApp.mainHandler.post(new AccountExceptionDialogTask(this,context,message));
	}

}
