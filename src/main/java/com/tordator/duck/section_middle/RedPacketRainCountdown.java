/*
 * First stage of the red packet rain dialog: each tick shows the seconds left before the rain
 * starts. On finish it swaps the waiting view for the rain view, plays the SVGA animation and
 * starts a second countdown handled by CountdownTickListener. That listener and DismissRunnable
 * read dialog, countdownView, activity and bean through this object.
 */
package com.tordator.duck.section_middle;

import android.app.AlertDialog;
import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;
import com.tordator.duck.customerview.CountDownTextView;
import com.ff.common.support.CountDownListener;

class RedPacketRainCountdown implements CountDownListener {
            final SectionMiddleActivity activity;
            final CountDownTextView countdownTextView;
            final AlertDialog dialog;
            final View hideView;
            final View showView;
            final SVGAImageView svgaView;
            final CountDownTextView countdownView;
            final DialogBean bean;

            RedPacketRainCountdown(SectionMiddleActivity activity, CountDownTextView countdownTextView, AlertDialog dialog,
                    View hideView, View showView, SVGAImageView svgaView, CountDownTextView countdownView, DialogBean bean) {
                this.activity = activity;
                this.countdownTextView = countdownTextView;
                this.dialog = dialog;
                this.hideView = hideView;
                this.showView = showView;
                this.svgaView = svgaView;
                this.countdownView = countdownView;
                this.bean = bean;
            }

            @Override
            public void onTick(int i) {
                countdownTextView.setText(i + "s后 红包雨 开抢");
            }

            @Override
            public void onFinish() {
                // If the dialog was closed during the wait, no rain starts and no claim follows.
                if(!dialog.isShowing()) return;
                hideView.setVisibility(View.GONE);
                showView.setVisibility(View.VISIBLE);
                svgaView.startAnimation();
                // Passing this lets CountdownTickListener reach the dialog, the counter view and
                // the bean through its owner field; it is started with 11 and a 1000 ms step.
                countdownView.startCountDown(11, 1000, new CountdownTickListener(this));
            }
        }
