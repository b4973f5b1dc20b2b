/*
 * Loads the feedback categories and submits a report, each on the app executor, with the result
 * posted to the main thread. The category list lives in model.types: loadData's request fills it
 * and showPrompt reads it later. The page and the submit use separate indicators. The page uses
 * showLoading followed by showSuccess or showNetError, and the submit uses showProgress and
 * hideProgress.
 */
package com.tordator.duck.mvp_presenter;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.model.FeedbackBean;
import com.tordator.duck.net.FeedbackService;
import com.tordator.duck.view.FeedbackView;

/**
 * The feedback screen's presenter: loads the categories, shows the picker and submits. A
 * successful submit is reported through showFeedbackEmpty, which closes the screen.
 */
public class FeedbackPresenter {

    FeedbackView view;
    FeedbackService model;

    public FeedbackPresenter(FeedbackView view) {
        this.view = view;
        this.model = new FeedbackService();
    }

    public void loadData() {
        view.showLoading();
        MyApp.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                final String code = model.loadFeedbackTypes();
                MyApp.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only code "200" counts as loaded; null or any other code shows the
                        // network error.
                        if ("200".equals(code)) {
                            view.showSuccess();
                        } else {
                            view.showNetError();
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the category picker once the categories are loaded; before that it only tells the user.
     */
    public void showPrompt() {
        // A null or empty list, as before the categories arrive, only shows the toast.
        if (model.types != null && !model.types.isEmpty()) {
            view.showFeedbacks(model.types);
        } else {
            view.showToast("问题类型加载中，请稍后");
        }
    }

    public void submitFeedback(final FeedbackBean cata, final String content, final String email) {
        view.showProgress();
        MyApp.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bundle result = model.submitFeedback(cata, content, email);
                MyApp.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is hidden before either outcome, and a failed submit shows the
                        // server's msg as a toast.
                        view.hideProgress();
                        if (result.getBoolean("ISSUCCESS")) {
                            view.showFeedbackEmpty();
                        } else {
                            view.showToast(result.getString("msg"));
                        }
                    }
                });
            }
        });
    }
}
