/*
 * Posts a gold-box report for one id on the executor thread. It then posts the response, with this
 * task and its callback, to the main handler through ShakeResponseTask.
 */
package com.tordator.duck.gold_box;

import com.ff.common.PasscodeUtil;
import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListener;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;

final class ReportGoldBoxTask implements Runnable {
    final String reportId;
    final AdListener callback;

    ReportGoldBoxTask(String reportId, AdListener callback) {
        this.reportId = reportId;
        this.callback = callback;
    }

    @Override
    public void run() {
        HashMap params = new HashMap();
        HttpParamBean httpParamBean = new HttpParamBean();
        httpParamBean.put("id", reportId);
        // The passcode is computed from the same id, so the two fields always match.
        httpParamBean.put("passcode", PasscodeUtil.generate(reportId));
        // The id and passcode go inside one serialized "param" field.
        params.put("param", httpParamBean.toString());
        // A blocking HTTP call that parses into GoldBoxTaskReportResultBean, so it has to run off
        // the main thread.
        ApiResponse response = HttpClient.post("/api/act/goldBoxReport", params, GoldBoxTaskReportResultBean.class);
        HostHolder.getHost().getHandler().post(new ShakeResponseTask(this, response));
    }
}
