/*
 * View contract that displays a list of histogram items.
 */
package com.tordator.duck.view;

import com.ff.common.mvp.IBaseView;
import com.tordator.duck.model.HistogramItem;

import java.util.List;

public interface HistogramView extends IBaseView {
    void showHistogram(List<HistogramItem> list);
}
