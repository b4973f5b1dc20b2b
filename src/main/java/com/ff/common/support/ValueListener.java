/*
 * CountDownCallback whose default onTick passes each value to onValue, so implementers supply only
 * onValue and onFinish.
 */
package com.ff.common.support;

/** Countdown callbacks reporting each new value, then onFinish. */
public interface ValueListener extends CountDownCallback {
    void onValue(int value);

    void onFinish();

    default void onTick(int secondsLeft) {
        onValue(secondsLeft);
    }
}
