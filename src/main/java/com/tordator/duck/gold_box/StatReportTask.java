/*
 * Sends one stat: the category plus any extra map entries, serialized into a "param" field. The
 * response is ignored.
 */
package com.tordator.duck.gold_box;

import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;
import java.util.Map;

final class StatReportTask implements Runnable {
    final String category;
    final Map extraParams;

    StatReportTask(String category, Map map) {
        this.category = category;
        this.extraParams = map;
    }

    @Override
    public void run() {
        HashMap params = new HashMap();
        HttpParamBean httpParamBean = new HttpParamBean();
        httpParamBean.put("category", this.category);
        // With a null map, only the category is sent.
        if (this.extraParams != null) {
            httpParamBean.putAll(this.extraParams);
        }
        params.put("param", httpParamBean.toString());
        HttpClient.post("/api/act/sc", params, Object.class);
    }
}
