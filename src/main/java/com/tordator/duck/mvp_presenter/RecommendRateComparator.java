/*
 * Orders tasks by rate_recommend, highest first, for PresenterManager.sortBy id 1.
 */
package com.tordator.duck.mvp_presenter;

import com.tordator.duck.model.ScreenshotTaskBean;

import java.util.Comparator;

class RecommendRateComparator implements Comparator<ScreenshotTaskBean> {

    final PresenterManager manager;

    RecommendRateComparator(PresenterManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(ScreenshotTaskBean o1, ScreenshotTaskBean o2) {
        // Swapping o1 and o2 reverses the order, so 1.0 and 4.0 sort as 4.0, 1.0.
        return new Float(o2.rate_recommend).compareTo(new Float(o1.rate_recommend));
    }
}
