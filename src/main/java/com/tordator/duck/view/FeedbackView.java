/*
 * View contract for feedback: shows the list or an empty state, toggles a progress indicator and
 * shows toasts.
 */
package com.tordator.duck.view;

import com.ff.common.mvp.IBaseView;
import com.tordator.duck.model.FeedbackBean;

import java.util.List;

public interface FeedbackView extends IBaseView {
    void hideProgress();

    void showFeedbackEmpty();

    void showFeedbacks(List<FeedbackBean> list);

    void showProgress();

    void showToast(String msg);
}
