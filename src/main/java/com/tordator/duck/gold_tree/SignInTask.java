package com.tordator.duck.gold_tree;

import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListener;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;

/**
 * Background runnable that posts the sign-in request with a fresh HttpParamBean and no fields
 * added, then hands the response to the host handler in a TaskResultRunnable.
 */
final class SignInTask implements Runnable {

    final AdListener callback;

    SignInTask(AdListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        HttpParamBean paramBean = new HttpParamBean();
        params.put("param", paramBean.toString());
        ApiResponse response = HttpClient.post("/api/develop/signIn", params, Object.class);
        // HttpClient.post returns the response directly, so this runnable belongs on the executor,
        // as GoldTreeRequests.signIn uses it.
        HostHolder.getHost().getHandler().post(new TaskResultRunnable(this, response));
    }
}
