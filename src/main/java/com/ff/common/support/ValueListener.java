package com.ff.common.support;

/** Countdown callbacks reporting each new value, then onFinish. */
public interface ValueListener {
    void onValue(int value);

    void onFinish();
}
