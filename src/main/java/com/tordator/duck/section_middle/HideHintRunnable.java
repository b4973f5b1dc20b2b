/*
 * Hides the activity's novice-gift hint view; ToggleHintClickListener posts it 5000 ms after
 * showing that hint.
 */
package com.tordator.duck.section_middle;

import android.view.View;

class HideHintRunnable implements Runnable {
    final ToggleHintClickListener parent;

    HideHintRunnable(ToggleHintClickListener toggleHintClickListener) {
        this.parent = toggleHintClickListener;
    }

    @Override
    public void run() {
        this.parent.owner.activity.hintEntryNoviceGift.setVisibility(View.GONE);
    }
}
