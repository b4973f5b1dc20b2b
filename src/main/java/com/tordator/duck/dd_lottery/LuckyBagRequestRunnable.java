/*
 * Background job that sends the lucky bag request with id, id_period and a passcode built from
 * both. It then posts the response to the host handler, where LuckyBagResultRunnable hands it to
 * the listener.
 */
package com.tordator.duck.dd_lottery;

import com.ff.common.PasscodeUtil;
import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListener;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;

import java.util.HashMap;

final class LuckyBagRequestRunnable implements Runnable {
    /**
     * The first argument becomes id and the second becomes idPeriod, which is the order
     * DdLotteryApi.openLuckyBag passes them in.
     */
    LuckyBagRequestRunnable(String taskId, String id, AdListener listener) {
        this.id = taskId;
        this.idPeriod = id;
        this.listener = listener;
    }

    final String id;
    final String idPeriod;
    final AdListener listener;

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("id_period", idPeriod);
        // The passcode input is idPeriod followed directly by id, with no separator.
        params.put("passcode", PasscodeUtil.generate(idPeriod + id));
        ApiResponse<Object> portalResp = HttpClient.request("/api/act/lotteryLuckyBag", params, Object.class);
        // Posting to the host handler moves result handling off the executor thread.
        HostHolder.getHost().getHandler().post(new LuckyBagResultRunnable(this, portalResp));
    }
}
