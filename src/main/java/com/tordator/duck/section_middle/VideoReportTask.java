/*
 * Runnable that reports a watched novice gift video for the given key. It signs the report with a
 * passcode generated from the same key and posts the response to ReportResultTask on the host's
 * handler, which then feeds the callback.
 */
package com.tordator.duck.section_middle;

import com.ff.common.PasscodeUtil;
import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListener;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.tordator.duck.gold_box.GoldBoxTaskReportResultBean;

import java.util.HashMap;

class VideoReportTask implements Runnable {

    final SectionMiddlePresenter owner;
    final String key;
    final AdListener callback;

    VideoReportTask(SectionMiddlePresenter owner, String key, AdListener callback) {
        this.owner = owner;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        HashMap<String, String> arg = new HashMap<String, String>();
        HttpParamBean param = new HttpParamBean();
        param.put("id", key);
        param.put("passcode", PasscodeUtil.generate(key));
        arg.put("param", param.toString());
        // The response is parsed as GoldBoxTaskReportResultBean, but ReportResultTask reads the
        // raw data string rather than this parsed result.
        ApiResponse result = HttpClient.request("/api/act/noviceGiftVideoReport", arg, GoldBoxTaskReportResultBean.class);
        HostHolder.getHost().getHandler().post(new ReportResultTask(this, result));
    }
}
