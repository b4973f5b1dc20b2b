/*
 * Parses a bubble task's report response into GoldBoxTaskReportResultBean with Gson and passes it
 * to the originating activity's showTaskReward. Other listener events keep AdListenerAdapter's
 * behaviour.
 */
package com.tordator.duck.gold_box;

import com.ff.common.http.AdListenerAdapter;
import com.google.gson.Gson;

import org.json.JSONObject;

class GoldBoxBubbleReportHandler extends AdListenerAdapter {

    final GoldBoxBubbleClickListener source;

    GoldBoxBubbleReportHandler(GoldBoxBubbleClickListener source) {
        this.source = source;
    }

    @Override
    public void onResponse(JSONObject result) {


        // The object is converted to a string first because Gson parses JSON text, not org.json
        // objects.
        GoldBoxTaskReportResultBean bean = new Gson().fromJson(result.toString(), GoldBoxTaskReportResultBean.class);
        source.activity.showTaskReward(bean);
    }
}
