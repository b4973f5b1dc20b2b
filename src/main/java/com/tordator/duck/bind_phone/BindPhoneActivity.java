/*
 * Each button starts one POST on the app's executor. Its answer comes back to onSmsResult or
 * onBindResult on that worker thread, and these post their UI work to the main Handler. The code
 * button stays disabled from the request until a failure re-enables it or SmsCodeTimer is handed
 * it, and onDestroy cancels that timer.
 */
package com.tordator.duck.bind_phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.http.HttpClient;
import com.ff.common.model.UserInfo;
import com.tordator.duck.R;
import com.tordator.duck.activity.SetWithdrawPasswordActivity;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.customerview.SmsCodeTimer;
import com.tordator.duck.report.EnvironmentJson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a mobile number to the account: /api/sms sends a code to it, /api/user/bindPhone checks
 * the code and stores the number. With "setWithdrawPassword" (from the withdraw screen) the
 * withdraw-password screen opens after binding.
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    EditText phoneEdit, codeEdit;
    Button getCodeButton;
    SmsCodeTimer countDownTimer;

    /**
     * The extra is read with a false default in onBindResult, so intents built elsewhere without
     * it skip the password step.
     */
    public static Intent createIntent(Context context, boolean setWithdrawPassword) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("setWithdrawPassword", setWithdrawPassword);
        return intent;
    }

    public static void launch(Context context, boolean setWithdrawPassword) {
        context.startActivity(createIntent(context, setWithdrawPassword));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);
        ((TextView) findViewById(R.id.maintab_activity_head_middle)).setText("绑定手机号");
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        codeEdit = (EditText) findViewById(R.id.verification_number_edit);
        getCodeButton = (Button) findViewById(R.id.getverificationcode_btn);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The number is read and trimmed once, before the switch, and captured as final so the
        // worker Runnables send exactly the number that was validated.
        final String phone = phoneEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.getverificationcode_btn:
                if (!CommonUtil.isValidPhone(phone)) {
                    ToastUtils.showLong("请输入正确的手机号码");
                    return;
                }
                // Disabled before the request, so repeated taps can't send several codes while one
                // is pending.
                getCodeButton.setEnabled(false);
                MyApp.getInstance().executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> params = new HashMap<>();
                        params.put("tel", phone);
                        // pjson is EnvironmentJson's output for the bind_phone tag, sent alongside
                        // the number.
                        params.put("pjson", EnvironmentJson.toEnvironmentJson("bind_phone"));
                        onSmsResult(HttpClient.post(HttpClient.getBaseUrl() + "/api/sms", params));
                    }
                });
                break;
            case R.id.submit_btn:
                final String code = codeEdit.getText().toString().trim();
                // The number is checked before the code, so only the first problem is shown.
                if (!CommonUtil.isValidPhone(phone)) {
                    ToastUtils.showLong("请输入正确的手机号码");
                } else if (code.isEmpty()) {
                    ToastUtils.showLong("请输入验证码");
                } else {
                    MyApp.getInstance().executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, String> params = new HashMap<>();
                            params.put("tel", phone);
                            params.put("code", code);
                            // phone is passed along so the success path can store the number the
                            // user entered.
                            onBindResult(phone, HttpClient.post(HttpClient.getBaseUrl() + "/api/user/bindPhone", params));
                        }
                    });
                }
                break;
        }
    }

    /** Worker thread: a 200 starts the 60 s resend countdown, anything else re-enables the button. */
    void onSmsResult(final JSONObject response) {
        MyApp.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The screen may have closed while the request ran; the button and the timer are
                // then left alone.
                if (CommonUtil.isActivityDestroyed(BindPhoneActivity.this)) {
                    return;
                }
                // A null response means the request failed outright and gets the generic network
                // message; any other non-200 answer shows the server's msg.
                if (response != null && "200".equals(response.optString("code"))) {
                    // Kept in countDownTimer so that onDestroy can cancel it.
                    countDownTimer = new SmsCodeTimer(60000L, 1000L, getCodeButton, getCodeButton);
                    countDownTimer.start();
                } else {
                    getCodeButton.setEnabled(true);
                    ToastUtils.showLong(response == null ? "网络异常！" : response.optString("msg"));
                }
            }
        });
    }

    /** Worker thread: on 200 the number is stored in the user's info and the screen closes. */
    void onBindResult(String phone, JSONObject response) {
        if (response != null && "200".equals(response.optString("code"))) {
            try {
                // The bound number goes in first, then the server response is merged, and both are
                // saved together.
                UserInfo.addUserInfo(new JSONObject().put("mobile", phone));
                UserInfo.addUserInfo(response);
                UserInfo.saveUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyApp.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showLong("手机号绑定成功");
                    if (getIntent().getBooleanExtra("setWithdrawPassword", false)) {
                        startActivity(new Intent(BindPhoneActivity.this, SetWithdrawPasswordActivity.class));
                    }
                    finish();
                }
            });
        } else {
            ToastUtils.showLong(response == null ? "网络异常！" : response.optString("msg"));
        }
    }

    @Override
    protected void onDestroy() {
        // A running countdown is cancelled so it stops ticking after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
