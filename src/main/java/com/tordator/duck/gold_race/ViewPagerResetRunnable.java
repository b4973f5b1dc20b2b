/*
 * Second half of the pager nudge: it smooth-scrolls the pager back to page 0, reaching the
 * activity through the runnable that posted it.
 */
package com.tordator.duck.gold_race;

class ViewPagerResetRunnable implements Runnable
{
    final ViewPagerDelayedResetRunnable parent;

    ViewPagerResetRunnable(ViewPagerDelayedResetRunnable parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        parent.activity.pager.setCurrentItem(0, true);
    }
}
