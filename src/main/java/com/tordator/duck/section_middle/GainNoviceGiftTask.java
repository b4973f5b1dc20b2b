/*
 * Runnable that claims one novice gift. It sends the gift's id to the gain endpoint, expecting a
 * GoldBoxTaskReportResultBean, and hands the response to GoldBoxResultTask on the host's handler.
 */
package com.tordator.duck.section_middle;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.tordator.duck.gold_box.GoldBoxTaskReportResultBean;

import java.util.HashMap;

class GainNoviceGiftTask implements Runnable {
    final SectionMiddlePresenter owner;
    final NoviceRankGiftBean bean;

    GainNoviceGiftTask(SectionMiddlePresenter owner, NoviceRankGiftBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        // The id is wrapped in an HttpParamBean and sent as its string form under the single key
        // param, the same request shape the repository uses.
        HashMap<String, String> arg = new HashMap<String, String>();
        HttpParamBean param = new HttpParamBean();
        param.put("id", bean.id);
        arg.put("param", param.toString());
        ApiResponse result = HttpClient.request("/api/act/gainNoviceGift", arg, GoldBoxTaskReportResultBean.class);
        HostHolder.getHost().getHandler().post(new GoldBoxResultTask(this, result));
    }
}
