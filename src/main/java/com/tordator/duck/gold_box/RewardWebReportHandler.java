/*
 * After a successful task report from the reward web page, marks the task finished, lights the
 * third step and stores the raw response as the "data" extra.
 */
package com.tordator.duck.gold_box;

import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

class RewardWebReportHandler extends AdListenerAdapter {

    final RewardWebCountDownListener owner;

    RewardWebReportHandler(RewardWebCountDownListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        GoldBoxRewardWebview webview = owner.webview;
        webview.currentTask.finish = true;
        webview.arrowView3.setSelected(true);
        // The caller receives this JSON through resultIntent.
        webview.resultIntent.putExtra("data", response.toString());
    }
}
