/*
 * Blocking HTTP calls for the middle section. Each one sends its arguments as a single serialized
 * HttpParamBean under the key param and returns the ApiResponse as is. Only loadSectionMiddle
 * keeps state: a successful response replaces modelBean, which result handlers then read. The
 * tasks in this package call these inside Runnables and post the results to the host's handler.
 */
package com.tordator.duck.section_middle;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;
import java.util.Map;

public class SectionMiddleRepository {
    /**
     * Latest successfully loaded section data. It is null until the first successful load, and a
     * failed load keeps the previous value.
     */
    public SectionMiddleModelBean modelBean;//当前数据

    /**
     * 加载中部区域的数据
     */
    public ApiResponse loadSectionMiddle(boolean isNoviceMode) {
        Map<String, String> arg = new HashMap<String, String>();
        HttpParamBean param = new HttpParamBean();
        param.put("novice_gift_mode", isNoviceMode);
        arg.put("param", param.toString());
        ApiResponse result = HttpClient.request("/api/act/sectionMiddle", arg, SectionMiddleModelBean.class);
        if (result.isSuccess()) {
            modelBean = (SectionMiddleModelBean) result.getResult();
        }
        return result;
    }


    /**
     * 提现
     */
    public ApiResponse withdrawLottery(String id) {
        Map<String, String> arg = new HashMap<String, String>();
        HttpParamBean param = new HttpParamBean();
        param.put("id", id);
        arg.put("param", param.toString());
        return HttpClient.request("/api/act/everyday188withdrawLottery", arg, WithdrawLotteryResultBean.class);
    }

    /**
     * 领取结果
     */
    public ApiResponse gainReward(String id, String advDspOrigin) {
        Map<String, String> arg = new HashMap<String, String>();
        HttpParamBean param = new HttpParamBean();
        param.put("id", id);
        param.put("type", advDspOrigin);
        arg.put("param", param.toString());
        // Parsed as WithdrawLotteryResultBean, the same result type as withdrawLottery.
        return HttpClient.request("/api/act/everyday188GainReward", arg, WithdrawLotteryResultBean.class);
    }

    /**
     * 获取任务
     */
    public ApiResponse gainTask() {
        Map<String, String> arg = new HashMap<String, String>();
        HttpParamBean param = new HttpParamBean();
        // No fields are put, so an empty parameter object is still sent under param.
        arg.put("param", param.toString());
        return HttpClient.request("/api/act/everyday188GainTask", arg, DialogBean.class);
    }

    /**
     * 重试提现
     */
    public ApiResponse withdrawRetry(String id) {
        Map<String, String> arg = new HashMap<String, String>();
        HttpParamBean param = new HttpParamBean();
        param.put("id", id);
        arg.put("param", param.toString());
        // Parsed into a DialogBean, the same result type as gainTask.
        return HttpClient.request("/api/act/everyday188withdrawRetry", arg, DialogBean.class);
    }
}
