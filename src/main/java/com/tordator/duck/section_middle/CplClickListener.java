/*
 * Click handler for a CPL list item. It asks the activity's taskManager to withdraw, using the
 * bean id captured when the listener was created.
 */
package com.tordator.duck.section_middle;

import android.view.View;

class CplClickListener implements View.OnClickListener {
    final SectionMiddleActivity.CplViewHolder owner;
    final CplBean bean;

    CplClickListener(SectionMiddleActivity.CplViewHolder owner, CplBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        owner.activity.taskManager.withdraw(this.bean.id);
    }
}
