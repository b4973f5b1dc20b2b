/*
 * Click handler that opens the activity's red package dialog for the limited red package held by
 * the section bean captured at construction.
 */
package com.tordator.duck.section_middle;

import android.view.View;

class RedPackageClickListener implements View.OnClickListener {

    final SectionMiddleActivity activity;
    final SectionMiddleModelBean bean;

    RedPackageClickListener(SectionMiddleActivity activity, SectionMiddleModelBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        activity.showRedPackageDialog(bean.limitedRedPackage);
    }
}
