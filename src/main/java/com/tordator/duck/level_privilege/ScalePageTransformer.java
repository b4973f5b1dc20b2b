/*
 * Shrinks each pager page according to its distance from the centre.
 */
package com.tordator.duck.level_privilege;

import android.support.v4.view.ViewPager;
import android.view.View;

class ScalePageTransformer implements ViewPager.PageTransformer {
    final LevelPrivilegeActivity activity;

    ScalePageTransformer(LevelPrivilegeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transformPage(View page, float position) {

        // position is 0 for the centred page and ±1 for its neighbours, so scale is 1.0 at the
        // centre and 0.9 one page away.
        float scale = 1 - Math.abs(0.1f * position);
        page.setScaleY(scale);
        page.setScaleX(scale);
    }


}
