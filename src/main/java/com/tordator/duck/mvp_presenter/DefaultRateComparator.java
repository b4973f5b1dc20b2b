/*
 * Orders tasks by rate_default in ascending order, for PresenterManager.sortBy id 0.
 */
package com.tordator.duck.mvp_presenter;

import com.tordator.duck.model.ScreenshotTaskBean;

import java.util.Comparator;

class DefaultRateComparator implements Comparator<ScreenshotTaskBean> {

    final PresenterManager manager;

    DefaultRateComparator(PresenterManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(ScreenshotTaskBean o1, ScreenshotTaskBean o2) {
        // For example, rates 2.5 and 1.0 sort as 1.0, 2.5; Float.compareTo places NaN after every
        // number.
        return new Float(o1.rate_default).compareTo(new Float(o2.rate_default));
    }
}
