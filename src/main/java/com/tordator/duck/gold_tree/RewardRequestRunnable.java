/*
 * Background task for a reward claim. It sends a new parameter bean, with no fields added, to the
 * reward endpoint and expects a LevelInfoBean. It then posts the response to
 * RewardResponseRunnable on the host handler.
 */
package com.tordator.duck.gold_tree;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.ff.common.model.LevelInfoBean;

import java.util.HashMap;

class RewardRequestRunnable implements Runnable
{
    final GoldTreeManager controller;

    RewardRequestRunnable(GoldTreeManager controller)
    {
        this.controller = controller;
    }

    @Override
    public void run()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        HttpParamBean param = new HttpParamBean();
        params.put("param", param.toString());
        // The request returns its response directly, which is why this runs on the executor and
        // hands off to the handler afterwards.
        ApiResponse response = HttpClient.request("/api/develop/reward", params,
                                                  LevelInfoBean.class);
        HostHolder.getHost().getHandler().post(new RewardResponseRunnable(this, response));
    }
}
