/*
 * Displays the account's mobile number from UserInfo, masked by CommonUtil.maskString, and opens
 * BindPhoneActivity to replace it.
 */
package com.tordator.duck.bind_phone;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.ff.common.model.UserInfo;
import com.tordator.duck.R;

/**
 * Shows the bound mobile number (masked) and lets the user bind another one.
 */
public class PhoneAccountActivity extends BaseActivity implements View.OnClickListener {
    TextView phoneText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_account);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);
        ((TextView) findViewById(R.id.maintab_activity_head_middle)).setText("手机号");
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        findViewById(R.id.btn_change_phone).setOnClickListener(this);
        // Found once in onCreate; its text is set in onResume, which runs after onCreate and again
        // every time the screen returns.
        phoneText = (TextView) findViewById(R.id.tv_phone);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on return, so a number changed in BindPhoneActivity shows at once.
        String mobile = UserInfo.getUserInfo().getMobile();
        // An empty or missing number reads as 未绑定 (not bound); otherwise maskString gets 3 and 7
        // as its bounds.
        phoneText.setText(CommonUtil.isEmpty(mobile) ? "未绑定" : CommonUtil.maskString(mobile, 3, 7));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.btn_change_phone:
                // false: after binding from here, the withdraw-password screen does not open.
                BindPhoneActivity.launch(this, false);
                break;
        }
    }
}
