/*
 * Click handler for the floating entry: it asks the HomeEntryBean for a launch intent and starts
 * it from the activity.
 */
package com.tordator.duck.section_middle;

import android.content.Intent;
import android.view.View;

import com.tordator.duck.model.HomeEntryBean;

class FloatEntryClickListener implements View.OnClickListener {
            final SectionMiddleActivity activity;
            final HomeEntryBean entry;

            FloatEntryClickListener(SectionMiddleActivity activity, HomeEntryBean entry) {
                this.activity = activity;
                this.entry = entry;
            }

            @Override
            public void onClick(View view) {
                // Any exception, such as a failure building the intent or no activity matching it,
                // is only printed, so a bad entry never crashes the tap.
                try {
                    Intent intent = entry.getLaunchIntent(activity);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
