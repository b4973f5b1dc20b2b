package com.tordator.duck.activity;

import android.view.View;

class ProgressVisibilityRunnable implements Runnable {
    final RegistRequestCallback holder;

    ProgressVisibilityRunnable(RegistRequestCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Posted after a "200" reply. It swaps step one (code check) for step two (new password).
        holder.holder.activity. stepOneLayout.setVisibility(View.GONE);
        holder.holder.activity. stepTwoLayout.setVisibility(View.VISIBLE);
    }
}
