package com.tordator.duck.section_middle;

import android.content.Intent;
import android.view.View;

class NoviceGiftClickListener implements View.OnClickListener {
            final SectionMiddleActivity activity;

            NoviceGiftClickListener(SectionMiddleActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SectionMiddleActivity.class);
                // Starts another SectionMiddleActivity with novice_gift_mode set to true. This
                // instance is not finished here.
                intent.putExtra("novice_gift_mode", true);
                activity.startActivity(intent);
            }
        }
