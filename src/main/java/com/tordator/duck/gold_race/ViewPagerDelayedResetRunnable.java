/*
 * Runnable that smooth-scrolls the pager to page 1, then posts a follow-up that scrolls it back to
 * page 0 half a second later.
 */
package com.tordator.duck.gold_race;

class ViewPagerDelayedResetRunnable implements Runnable
{
    final GoldRaceActivity activity;

    ViewPagerDelayedResetRunnable(GoldRaceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.pager.setCurrentItem(1, true);
        activity.pager.postDelayed(new ViewPagerResetRunnable(this), 500);
    }
}
