/*
 * Carries a flag fixed at construction and passes it to the owner's showSuccessGuide on every
 * click.
 */
package com.tordator.duck.task;

import android.view.View;

class FlagClickListener implements View.OnClickListener {
    final TaskItemFragment owner;
    final boolean flag;

    FlagClickListener(TaskItemFragment owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        owner.showSuccessGuide(flag);
    }
}
