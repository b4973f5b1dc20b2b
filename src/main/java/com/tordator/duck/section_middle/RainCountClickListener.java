/*
 * Tap handler for the red packet rain: each tap raises the activity's rainClickCount, shows it as
 * "+n", starts a pulse animation and swaps the cheering background image as the count grows.
 */
package com.tordator.duck.section_middle;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.tordator.duck.R;

import java.util.Random;

class RainCountClickListener implements View.OnClickListener {
            final SectionMiddleActivity activity;
            final TextView counterText;
            final ValueAnimator pulseAnimator;
            final View backgroundView;

            RainCountClickListener(SectionMiddleActivity activity, TextView counterText, ValueAnimator pulseAnimator, View backgroundView) {
                this.activity = activity;
                this.counterText = counterText;
                this.pulseAnimator = pulseAnimator;
                this.backgroundView = backgroundView;
            }

            @Override
            public void onClick(View view) {
                // The count lives on the activity, not here, so every tap adds to one shared
                // total.
                activity.rainClickCount++;
                counterText.setText("+" + activity.rainClickCount);
                pulseAnimator.start();
                // The image steps every five taps: counts 1-4 show good, 5-9 great, 10-14 come on
                // and 15-19 quick.
                if(activity.rainClickCount<5) {
                    backgroundView.setBackgroundResource(R.mipmap.tt_rain_text_good);
                } else if(activity.rainClickCount<10) {
                    backgroundView.setBackgroundResource(R.mipmap.tt_rain_text_great);
                } else if(activity.rainClickCount<15) {
                    backgroundView.setBackgroundResource(R.mipmap.tt_rain_text_comeon);
                } else if(activity.rainClickCount<20) {
                    backgroundView.setBackgroundResource(R.mipmap.tt_rain_text_quick);
                } else if(activity.rainClickCount%5==0) {
                    try {
                        int[] bgResources = new int[]{R.mipmap.tt_rain_text_good, R.mipmap.tt_rain_text_great, R.mipmap.tt_rain_text_comeon, R.mipmap.tt_rain_text_quick};
                        Random random = new Random();
                        // nextInt(4) yields 0-3, always a valid index into the four resources.
                        int reIndex = random.nextInt(bgResources.length);
                        backgroundView.setBackgroundResource(bgResources[reIndex]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
