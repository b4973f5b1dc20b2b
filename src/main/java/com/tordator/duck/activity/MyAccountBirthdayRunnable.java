/*
 * Sends a new birthday to the server with a synchronous request, and updates and saves the local
 * copy only when the server reports success; otherwise it shows a toast.
 */
package com.tordator.duck.activity;

import com.ff.common.ToastUtils;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.ff.common.model.UserInfo;

import java.util.HashMap;

class MyAccountBirthdayRunnable implements Runnable {
    final MyAccountActivity activity;
    final String birthday;

    MyAccountBirthdayRunnable(MyAccountActivity activity, String birthday) {
        this.activity = activity;
        this.birthday = birthday;
    }

    @Override
    public void run() {
        HashMap<String, String> param = new HashMap<>();

        // The birthday goes inside an HttpParamBean whose string form travels as the single
        // "param" field.
        HttpParamBean bean = new HttpParamBean();
        bean.put("birthday", birthday);
        param.put("param", bean.toString());

        if (HttpClient.requestSync("/api/user/setBirthday", param, Object.class).isSuccess()) {
            UserInfo.getUserInfo().setBirthday(birthday);
            UserInfo.getUserInfo().saveBirthday();
        } else {
            ToastUtils.show("生日修改失败");
        }
    }
}
