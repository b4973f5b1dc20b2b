/*
 * Loads the message center for one type and keeps a successful result in messages. The type is
 * wrapped in an HttpParamBean and sent as the single "param" field.
 */
package com.tordator.duck.net;

import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.tordator.duck.msg_center.MsgCenterModelBean;

import java.util.HashMap;
import java.util.Map;

public class MsgCenterService {

    public MsgCenterModelBean messages;

    public ApiResponse loadMsgCenter(String type) {
        Map<String, String> params = new HashMap<>();
        HttpParamBean pb = new HttpParamBean();
        pb.put("type", type);
        params.put("param", pb.toString());
        ApiResponse res = HttpClient.request("/api/user/msgCenter", params, MsgCenterModelBean.class);

        // A failed load leaves the previous messages in place.
        if (res.isSuccess()) {
            this.messages = (MsgCenterModelBean) res.getResult();
        }
        return res;
    }
}
