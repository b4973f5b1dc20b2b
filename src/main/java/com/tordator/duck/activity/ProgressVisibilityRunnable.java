package com.tordator.duck.activity;

import android.view.View;

class ProgressVisibilityRunnable implements Runnable {
    final RegistRequestCallback holder;

    ProgressVisibilityRunnable(RegistRequestCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Posted after a "200" reply. It swaps the loading view for the success view.
        holder.holder.activity. loadingView.setVisibility(View.GONE);
        holder.holder.activity. successView.setVisibility(View.VISIBLE);
    }
}
