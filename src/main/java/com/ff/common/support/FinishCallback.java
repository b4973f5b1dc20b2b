package com.ff.common.support;

/** Task countdown callbacks: each tick with the seconds left, then onFinish. */
public interface FinishCallback {
    void onCountdownTick(int secondsLeft);

    void onFinish();
}
