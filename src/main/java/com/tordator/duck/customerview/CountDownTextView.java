/*
 * Drives this text view with at most one countdown timer at a time, exposing running and leftTime
 * as public fields. startCountDown replaces any existing timer with a CountDownTextViewTimer bound
 * to this view, and stopTimer and release cancel it.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ff.common.support.CountDownCallback;

public class CountDownTextView extends TextView {
    private CountDownTimer timer;
   public boolean running;
    public int leftTime;

    public CountDownTextView(Context context) {
        super(context);
    }

    /**
     * seconds is converted to milliseconds for the timer; a value of zero or less returns early
     * and leaves any current timer running.
     */
    public void startCountDown(long seconds, long tickable, CountDownCallback countDownCallback) {
        if (seconds <= 0) {
            return;
        }
        // Cancels the previous timer first, so two timers never update the view at once.
        stopTimer();
        timer = new CountDownTextViewTimer(this, seconds * 1000, tickable, countDownCallback) ;
        timer.start();
        running=true;
    }

    public void stopTimer() {
        if(timer!=null){
            timer.cancel();
        }
        // running is cleared even when no timer exists.
        running=false;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void release(){
        stopTimer();
    }
}
