/*
 * Pager transformer that shrinks each page by a tenth for every page of offset from the centre, on
 * both axes. For example, position 0.5 gives a scale of 0.95, and position -1 gives 0.9.
 */
package com.tordator.duck.gold_race;

import android.support.v4.view.ViewPager;
import android.view.View;

class ScalePageTransformer implements ViewPager.PageTransformer
{
    final GoldRaceActivity activity;

    ScalePageTransformer(GoldRaceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void transformPage(View page, float position)
    {
        float plus = Math.abs(0.1f * position);
        float display = 1.0f - plus;
        page.setScaleY(display);
        page.setScaleX(display);
    }
}
