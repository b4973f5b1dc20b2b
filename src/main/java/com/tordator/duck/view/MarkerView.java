/*
 * Marker contract that adds no methods to IBaseView.
 */
package com.tordator.duck.view;

import com.ff.common.mvp.IBaseView;

public interface MarkerView extends IBaseView {
}
