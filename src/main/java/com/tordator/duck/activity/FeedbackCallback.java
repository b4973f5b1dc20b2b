/*
 * Ad-listener callback for a feedback request. Only onResponse does anything: it refreshes the
 * task badge from the activity's presenter model, reveals the holder's content view, and relabels
 * the title, message and confirm views. The confirm view's click listener is replaced with a
 * ScreenshotRefreshClickListener that wraps this callback. Errors, prepare and show events are
 * ignored.
 */
package com.tordator.duck.activity;

import android.view.View;

import org.json.JSONObject;

import com.ff.common.http.AdListenerAdapter;

class FeedbackCallback extends AdListenerAdapter {

   final ReportTypeClickListener holder;

   FeedbackCallback(ReportTypeClickListener holder) {
      this.holder = holder;
   }

   @Override
   public void onResponse(JSONObject response) {
      ScreenshotTaskDetailsActivity activity = holder.activity;
      activity.showTaskBadge(activity.presenter.model.task);
      holder.contentView.setVisibility(View.VISIBLE);
      holder.titleView.setText("感谢您的反馈");
      holder.messageView.setText("继续任务");
      holder.confirmView.setText("放弃任务");
      holder.confirmView.setOnClickListener(new ScreenshotRefreshClickListener(this));
   }

   @Override
   public void onError(String msg) {

   }

   @Override
   public void onPrepare() {

   }

   @Override
   public void onShow() {

   }
}
