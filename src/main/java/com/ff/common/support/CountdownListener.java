/*
 * Adds one more step: onTick goes to updateCountdown, which forwards here to showCountdown, an
 * empty default.
 */
package com.ff.common.support;

/** Name some app files use for CountDownListener; some implementers take the ticks as showCountdown. */
public interface CountdownListener extends CountDownListener {
    default void updateCountdown(int secondsLeft) {
        showCountdown(secondsLeft);
    }

    default void showCountdown(int secondsLeft) {
    }
}
