/*
 * Countdown for a verification-code button. Each tick shows the whole seconds left before the code
 * can be requested again, and the finish re-enables the button and restores its label, text colour
 * and rounded background.
 */
package com.tordator.duck.customerview;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import com.tordator.duck.R;

public class VerifyCodeTimer extends CountDownTimer {
	TextView text;
	Button button;

	public VerifyCodeTimer(long time, long step, TextView text, Button button) {
		super(time, step);
		this.text = text;
		this.button = button;
	}

	@Override
	public void onFinish() {
		text.setText(null);
		button.setEnabled(true);
		button.setText("获取验证码");
		button.setTextColor(Color.parseColor("#FFC000"));
		button.setBackgroundResource(R.drawable.public_btn_round_empty_blue);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// millisUntilFinished / 1000 is integer division, so 2999 ms gives 2.
		text.setText((int) Math.floor(millisUntilFinished / 1000) + "秒后重新获取");
	}
}
