/*
 * Smoothly scrolls the level list two rows past the current level; for example, currentLv 3
 * scrolls to position 5.
 */
package com.tordator.duck.gold_box;

class GoldBoxStrategyScrollTask implements Runnable {

    final GoldBoxStrategyActivity activity;
    final GoldBoxStrategyModelBean bean;

    GoldBoxStrategyScrollTask(GoldBoxStrategyActivity activity, GoldBoxStrategyModelBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        activity.levelRecycler.smoothScrollToPosition(bean.currentLv + 2);
    }
}
