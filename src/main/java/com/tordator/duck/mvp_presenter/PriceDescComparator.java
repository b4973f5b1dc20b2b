/*
 * Orders tasks by rate_price in descending order, for PresenterManager.sortBy id 2.
 */
package com.tordator.duck.mvp_presenter;

import com.tordator.duck.model.ScreenshotTaskBean;

import java.util.Comparator;

class PriceDescComparator implements Comparator<ScreenshotTaskBean> {

    final PresenterManager manager;

    PriceDescComparator(PresenterManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(ScreenshotTaskBean o1, ScreenshotTaskBean o2) {
        // Negation reverses the ascending order, so 2.0, 5.0 becomes 5.0, 2.0.
        return -new Float(o1.rate_price).compareTo(new Float(o2.rate_price));
    }
}
