/*
 * Guide button handler: it hides the activity's guide layout, refreshes the main tab, then passes
 * the tap on to the action button of the gift row held in itemView.
 */
package com.tordator.duck.section_middle;

import android.view.View;

class RankGiftButtonClickListener implements View.OnClickListener {
        final SectionMiddleActivity activity;
        final View itemView;

        RankGiftButtonClickListener(SectionMiddleActivity activity, View itemView) {
            this.activity = activity;
            this.itemView = itemView;
        }

        @Override
        public void onClick(View view) {
            activity.guideLayout.setVisibility(View.GONE);
            activity.refreshMainTab();
            // The row view must carry its NoviceGiftViewHolder as its tag, or the cast fails.
            SectionMiddleActivity.NoviceGiftViewHolder holder = (SectionMiddleActivity.NoviceGiftViewHolder) itemView.getTag();
            holder.actionBtn.performClick();
        }
    }
