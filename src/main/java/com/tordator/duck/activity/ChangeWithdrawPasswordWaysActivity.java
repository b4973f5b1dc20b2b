/*
 * Lets the user choose how to change the withdrawal password. The phone entry opens
 * SetWithdrawPasswordActivity and the password entry opens
 * ChangeWithDrawPasswordByOldPasswordActivity, while the header's left button closes the screen.
 * The screen also sets the status bar style and shows a hint whose middle phrase is highlighted.
 */
package com.tordator.duck.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;

/**
 * 提现密码修改方式选择
 */
public class ChangeWithdrawPasswordWaysActivity extends BaseActivity implements View.OnClickListener{

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.maintab_activity_head_left_btn:{
				finish();
				break;
			}
			// The phone option opens the screen for setting the withdrawal password. This screen
			// stays open underneath either choice, so back returns here.
			case R.id.layout_by_phone: {
				startActivity(new Intent(this, SetWithdrawPasswordActivity.class));
				break;
			}
			case R.id.layout_by_password:{
				startActivity(new Intent(this, ChangeWithDrawPasswordByOldPasswordActivity.class));
				break;
			}
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_withdraw_password_ways);
		CommonUtil.setStatusBarColor(this, R.color.pale_white);
		CommonUtil.setStatusBarLightMode(this, true);

		findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
		findViewById(R.id.layout_by_phone).setOnClickListener(this);
		findViewById(R.id.layout_by_password).setOnClickListener(this);

		// 设置文本内容
		String text = "在滑板鸭使用"+ "微信" +"提现时,均需通过提现密码进行身份验证。请务必牢记您的提现密码。";
		SpannableString ss = new SpannableString(text);
		// This uses the same fixed 6-to-8 span as the old-password screen, covering the two
		// characters of the middle literal, but in a different colour. The offsets must change if
		// the leading literal changes length.
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC000")),6,8, 0);
		((TextView)findViewById(R.id.tv_hint)).setText(ss);
	}

}
