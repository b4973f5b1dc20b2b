/*
 * Rx source that, on subscription, emits the details bundle fetched by the activity's presenter.
 */
package com.tordator.duck.activity;

import android.os.Bundle;

import rx.Observable;
import rx.Subscriber;

class BundleSubscribe implements Observable.OnSubscribe<Bundle> {
    final ScreenshotCPLTaskDetailsActivity activity;

    BundleSubscribe(ScreenshotCPLTaskDetailsActivity screenshotCPLTaskDetailsActivity) {
        this.activity = screenshotCPLTaskDetailsActivity;
    }

    @Override
    public void call(Subscriber<? super Bundle> subscriber) {
        // Sends onNext only; this source issues no onCompleted itself.
        subscriber.onNext(activity.presenter.fetchDetails());
    }
}
