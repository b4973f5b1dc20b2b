/*
 * Countdown listener that splits each formatted value into the hour, minute and second labels on
 * the home activity. onFinish does nothing, so the last values stay on screen.
 */
package com.tordator.duck.activity;

import com.ff.common.CommonUtil;
import com.ff.common.support.ValueListener;

class HomeStatsCallback implements ValueListener {
    final HomeActivity activity;

    HomeStatsCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(int v) {
        try {
            String str = CommonUtil.formatCountdown(v);
            // The string needs at least three colon-separated parts; for example, "01:02:03" gives
            // "01", "02" and "03", and fewer parts throw an index exception.
            String[] strs = str.split(":");
            String hour = strs[0];
            String minute = strs[1];
            String second = strs[2];
            activity.countdownHour.setText(hour);
            activity.countdownMinute.setText(minute);
            activity.countdownSecond.setText(second);
        }
        catch (Exception e){
            activity.countdownHour.setText("99");
            activity.countdownMinute.setText("99");
            activity.countdownSecond.setText("99");
        }
    }

    @Override
    public void onFinish() {
    }
}
