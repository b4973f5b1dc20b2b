/*
 * Turns a login reply into UserInfo state and records any failure text in
 * activity.loginFailedMessage, which LoginTask reads after the login call; onShow and onPrepare do
 * nothing.
 */
package com.tordator.duck.activity;

import com.ff.common.http.AdListenerAdapter;
import com.ff.common.model.UserInfo;

import org.json.JSONObject;

class LoginCallback extends AdListenerAdapter {

    final LoginActivity activity;

    LoginCallback(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            // Code 402 records the fixed account-abnormal text that LoginTask checks to skip its
            // toast, then shows the activity's own message with the returned user_id.
            if(jsonObject.getString("code").equals("402")) {
                onError("账号异常");
                activity.showMessage(activity,jsonObject.optString("user_id"));
            }
            else if(jsonObject.getString("code").equals("200")||
                    jsonObject.getString("code").equals("300")) {
                // Codes 200 and 300 both count as success; if adding or saving the info throws,
                // the user info is cleared again and the error text is recorded.
                UserInfo.setUserInfo(jsonObject);
                try {
                    UserInfo.addUserInfo(jsonObject);
                    UserInfo.saveUserInfo();
                } catch (Exception e) {
                    UserInfo.clearUserInfo();
                    onError("数据错误,请联系客服处理。" + e.toString());
                }
            }
            else
                onError(jsonObject.getString("msg"));
        } catch (Exception e) {
            // A missing code or msg, or any other exception, also clears the user info, so a
            // half-set login does not remain.
            UserInfo.clearUserInfo();
            onError(e.toString());
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onError(String msg) {
        activity.loginFailedMessage=msg;
    }
}
