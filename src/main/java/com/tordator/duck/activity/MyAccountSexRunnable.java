package com.tordator.duck.activity;

import com.ff.common.ToastUtils;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.ff.common.model.UserInfo;

import java.util.HashMap;

class MyAccountSexRunnable implements Runnable {
    final MyAccountActivity activity;
    final String sex;

    MyAccountSexRunnable(MyAccountActivity activity, String sex) {
        this.activity = activity;
        this.sex = sex;
    }

    @Override
    public void run() {
        HashMap<String, String> param = new HashMap<>();

        HttpParamBean bean = new HttpParamBean();
        bean.put("sex", sex);
        // The server takes the fields wrapped in one "param" entry holding the bean's string form.
        param.put("param", bean.toString());

        if (HttpClient.requestSync("/api/user/setSex", param, Object.class).isSuccess()) {
            // The local value changes only after the server accepts it. It keeps the picked text,
            // which updateSex shows and AfterRegistActivity compares with "男".
            UserInfo.getUserInfo().setSex(sex);
            UserInfo.getUserInfo().saveSex();
        } else {
            ToastUtils.show("性别修改失败");
        }
    }
}
