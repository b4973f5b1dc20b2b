/*
 * Orders tasks by rate_difficulty in ascending order, for PresenterManager.sortBy id 4.
 */
package com.tordator.duck.mvp_presenter;

import com.tordator.duck.model.ScreenshotTaskBean;

import java.util.Comparator;

class DifficultyComparator implements Comparator<ScreenshotTaskBean> {

    final PresenterManager manager;

    DifficultyComparator(PresenterManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(ScreenshotTaskBean o1, ScreenshotTaskBean o2) {
        // For example, difficulties 3.0, 1.0, 2.0 sort as 1.0, 2.0, 3.0, and NaN sorts last.
        return new Float(o1.rate_difficulty).compareTo(new Float(o2.rate_difficulty));
    }
}
