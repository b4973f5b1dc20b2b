/*
 * Orders tasks by rate_price in ascending order, for PresenterManager.sortBy id 3.
 */
package com.tordator.duck.mvp_presenter;

import com.tordator.duck.model.ScreenshotTaskBean;

import java.util.Comparator;

class PriceComparator implements Comparator<ScreenshotTaskBean> {

    final PresenterManager manager;

    PriceComparator(PresenterManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(ScreenshotTaskBean o1, ScreenshotTaskBean o2) {
        // For example, prices 5.0 and 2.0 sort as 2.0, 5.0, and NaN sorts last.
        return new Float(o1.rate_price).compareTo(new Float(o2.rate_price));
    }
}
