/*
 * Guide tag handler with the same steps as the button one: it hides the guide layout, refreshes
 * the main tab and then clicks the row's action button for the user.
 */
package com.tordator.duck.section_middle;

import android.view.View;

class RankGiftTagClickListener implements View.OnClickListener {
            final SectionMiddleActivity activity;
            final View itemView;

            RankGiftTagClickListener(SectionMiddleActivity activity, View itemView) {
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
