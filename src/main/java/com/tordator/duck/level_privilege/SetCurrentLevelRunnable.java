/*
 * Posted by bindData to move the pager to the current level. The level number itself is the page
 * index, so level 2 selects page 2.
 */
package com.tordator.duck.level_privilege;

class SetCurrentLevelRunnable implements Runnable {
    final LevelPrivilegeActivity activity;

    SetCurrentLevelRunnable(LevelPrivilegeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.viewPager2.setCurrentItem(activity.levelAdapter.getCurrentLevel());
    }
}
