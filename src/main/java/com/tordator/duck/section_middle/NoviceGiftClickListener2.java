/*
 * Click handler for a novice gift row. It passes the row's NoviceRankGiftBean, captured when the
 * listener was built, to the activity's taskManager.claimNoviceGift.
 */
package com.tordator.duck.section_middle;

import android.view.View;

class NoviceGiftClickListener2 implements View.OnClickListener {
    final SectionMiddleActivity.NoviceGiftViewHolder owner;
    final NoviceRankGiftBean bean;

    NoviceGiftClickListener2(SectionMiddleActivity.NoviceGiftViewHolder owner, NoviceRankGiftBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        owner.activity.taskManager.claimNoviceGift(this.bean);
    }
}
