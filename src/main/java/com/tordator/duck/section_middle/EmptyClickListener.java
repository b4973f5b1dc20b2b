/*
 * Click listener holding a SectionMiddleActivity; its onClick has an empty body, so a click does
 * nothing.
 */
package com.tordator.duck.section_middle;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final SectionMiddleActivity activity;

    EmptyClickListener(SectionMiddleActivity sectionMiddleActivity) {
        this.activity = sectionMiddleActivity;
    }

    @Override
    public void onClick(View view) {

    }
}
