/*
 * Countdown listener whose default onTick passes each remaining-seconds value to onCountdownTick,
 * so implementers write only the two named callbacks.
 */
package com.ff.common.support;

/** Task countdown callbacks: each tick with the seconds left, then onFinish. */
public interface FinishCallback extends CountDownListener {
    void onCountdownTick(int secondsLeft);

    void onFinish();

    default void onTick(int secondsLeft) {
        onCountdownTick(secondsLeft);
    }
}
