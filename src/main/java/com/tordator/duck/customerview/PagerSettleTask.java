/*
 * When run, sets the vertical pager's scroll state to 0 and then calls its populate method.
 */
package com.tordator.duck.customerview;

class PagerSettleTask implements Runnable {
    final VerticalViewPager pager;

    PagerSettleTask(VerticalViewPager pager) {
        this.pager = pager;
    }

    public void run() {
        pager.setScrollState(0);
        pager.populate();
    }
}
