/*
 * Background task for watering a tree. It builds a parameter bean holding the tree id and a
 * passcode generated from that id, sends it to the watering endpoint, and posts the response to
 * WaterResponseRunnable on the host handler.
 */
package com.tordator.duck.gold_tree;

import android.view.View;

import com.ff.common.PasscodeUtil;
import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;

class WaterRequestRunnable implements Runnable
{
    final GoldTreeManager controller;
    /**
     * The tapped view travels with the task, so the response step can play the gain from it.
     */
    final View view;
    final String treeId;

    WaterRequestRunnable(GoldTreeManager controller, String treeId, View view)
    {
        this.controller = controller;
        this.treeId = treeId;
        this.view = view;
    }

    @Override
    public void run()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        HttpParamBean param = new HttpParamBean();
        param.put("id", treeId);
        String passCode = PasscodeUtil.generate(treeId);
        param.put("passcode", passCode);
        // The whole bean is serialised into one "param" entry of the map sent with the request.
        params.put("param", param.toString());
        ApiResponse response = HttpClient.request("/api/develop/watering", params,
                GoldTreeGainWaterResultBean.class); // 浇水返回
        HostHolder.getHost().getHandler().post(new WaterResponseRunnable(this, response));
    }
}
