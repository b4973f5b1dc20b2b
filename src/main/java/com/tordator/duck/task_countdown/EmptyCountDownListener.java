/*
 * A CountDownListener that does nothing. It is for callers that need a countdown display but no
 * tick or finish callbacks.
 */
package com.tordator.duck.task_countdown;

import com.ff.common.support.CountDownListener;

final class EmptyCountDownListener implements CountDownListener {
    @Override
    public void onTick(int second) {
    }

    @Override
    public void onFinish() {
    }
}
