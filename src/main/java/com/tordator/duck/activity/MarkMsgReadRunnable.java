/*
 * Posts a message-read request to /api/user/msgRead for the activity's list and ignores the
 * response.
 */
package com.tordator.duck.activity;

import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;

class MarkMsgReadRunnable implements Runnable {
    final MsgFullListActivity activity;

    MarkMsgReadRunnable(MsgFullListActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        HashMap<String,String> params=new HashMap<>();
        HttpParamBean bean=new HttpParamBean();
        // id is sent as "0" and type carries getListId(); HttpParamBean.toString serializes both
        // into the single "param" field.
        bean.put("id","0");
        bean.put("type",activity.getListId());
        params.put("param",bean.toString());
        HttpClient.postForObject("/api/user/msgRead",params,Object.class);
    }
}
