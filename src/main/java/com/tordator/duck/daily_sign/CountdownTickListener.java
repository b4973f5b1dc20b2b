/*
 * Splits each countdown tick into hour, minute and second text on the activity's three countdown
 * views; the finish callback does nothing.
 */
package com.tordator.duck.daily_sign;

import com.ff.common.CommonUtil;
import com.ff.common.support.CountDownListener;

class CountdownTickListener implements CountDownListener {
    final DailySignActivity activity;

    CountdownTickListener(DailySignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(int remainTime) {
        try {
            // The formatted value is expected to hold three colon-separated parts: for example
            // "01:02:03" puts 01, 02 and 03 into the hour, minute and second views.
            String formatTime = CommonUtil.formatCountdown(remainTime);

            String[] timeStr = formatTime.split(":");
            String hour = timeStr[0];
            String minute = timeStr[1];
            String second = timeStr[2];
            activity.countdownHour.setText(hour);
            activity.countdownMinute.setText(minute);
            activity.countdownSecond.setText(second);
        } catch (Exception ex) {
            // Any failure, such as fewer than three parts after splitting, shows "99" in all three
            // fields instead.
            activity.countdownHour.setText("99");
            activity.countdownMinute.setText("99");
            activity.countdownSecond.setText("99");
        }
    }

    @Override
    public void onFinish() {

    }
}
