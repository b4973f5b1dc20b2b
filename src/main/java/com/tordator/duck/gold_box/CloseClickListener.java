/*
 * Turns a view click into a call to the given callback's onClose, so tapping the view acts like
 * the ad closing.
 */
package com.tordator.duck.gold_box;

import android.view.View;

import com.ff.common.http.AdListenerAdapter;

class CloseClickListener implements View.OnClickListener {
    final GoldBoxActivity activity;
    final AdListenerAdapter callback;
    CloseClickListener(GoldBoxActivity activity, AdListenerAdapter callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.onClose();
    }
}
