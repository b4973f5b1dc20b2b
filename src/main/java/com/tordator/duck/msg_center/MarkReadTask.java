/*
 * Sends one message-read request off the main thread. MsgCenterAdapter.markMsgRead hands it to the
 * host executor with the message id, and run posts that id as the param value to the read
 * endpoint. The response is not used.
 */
package com.tordator.duck.msg_center;

import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;

import java.util.HashMap;
import java.util.Map;

final class MarkReadTask implements Runnable {

    final String msgId;

    MarkReadTask(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public void run() {
        Map<String, String> param = new HashMap<>();
        HttpParamBean bean = new HttpParamBean();
        bean.put("id", msgId);
        param.put("param", bean.toString());
        HttpClient.request("/api/user/msgRead", param, Object.class);
    }
}
