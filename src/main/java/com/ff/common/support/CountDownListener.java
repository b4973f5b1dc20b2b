/*
 * By default onTick forwards to updateCountdown, so an implementer can override either name;
 * overriding neither ignores ticks.
 */
package com.ff.common.support;

/** The app's main name for a CountDownCallback; some implementers take the ticks as updateCountdown. */
public interface CountDownListener extends CountDownCallback {
    default void onTick(int secondsLeft) {
        updateCountdown(secondsLeft);
    }

    default void updateCountdown(int secondsLeft) {
    }
}
