/*
 * Countdown for a code-request button: each tick writes the whole seconds left into the text view,
 * and the finish clears the text and re-enables the button with its label.
 */
package com.tordator.duck.customerview;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

public class SmsCodeTimer extends CountDownTimer {
	TextView text;
	Button button;

	public SmsCodeTimer(long time, long step, TextView text, Button button) {
		super(time, step);
		this.text = text;
		this.button = button;
	}

	@Override
	public void onFinish() {
		text.setText(null);
		button.setEnabled(true);
		button.setText("获取验证码");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division already truncates, so 5999 ms shows 5 and floor changes nothing.
		text.setText("剩余" + (int) Math.floor(millisUntilFinished / 1000) + "秒");
	}
}
