/*
 * Implementers get each remaining-seconds value through onTick, then onFinish when the countdown
 * ends.
 */
package com.ff.common.support;

/** Countdown callbacks: onTick with the seconds left, then onFinish. Root of the countdown listener names. */
public interface CountDownCallback {
    void onTick(int secondsLeft);

    void onFinish();
}
