/*
 * Posts the new withdraw password as "withdraw_password" to the base URL plus
 * /api/pass/setWithdrawPassword. SetPasswordCallback receives this task as its owner and handles
 * the reply.
 */
package com.tordator.duck.activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交提现密码
 */
class SubmitWithdrawPasswordTask implements Runnable {
    final SetWithdrawPasswordActivity activity;
    final String password;

    SubmitWithdrawPasswordTask(SetWithdrawPasswordActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("withdraw_password",password);
        com.ff.common.http.HttpClient.post(com.ff.common.http.HttpClient.getBaseUrl()+"/api/pass/setWithdrawPassword",params,new SetPasswordCallback(this));
    }
}
