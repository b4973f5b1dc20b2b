/*
 * Runs on the host handler with the JSON reply of the WeChat login request and branches on its
 * code field. A null reply gives a failure toast, 402 opens the account-exception dialog, and 401
 * opens a dialog whose buttons either dismiss it or open ChangeDeviceActivity. Codes other than
 * 200 and 300 toast the server's msg. For 200 and 300 it stores the user info and replaces the
 * task with MainTabActivity.
 */
package com.tordator.duck.login;

import android.content.Intent;

import com.ff.common.BaseDialog;
import com.ff.common.ToastUtils;
import com.ff.common.model.UserInfo;
import com.tordator.duck.activity.MainTabActivity;

import org.json.JSONObject;

class LoginResultRunnable
    implements Runnable
{

    final LoginV2Activity activity;
    final JSONObject response;

    @Override
    public void run()
    {
        if (response == null)
        {
            ToastUtils.showLong("登录失败");
        } else
        {
            try
            {
                // getString throws when code is missing, which lands in the outer catch; that
                // catch clears the user info and toasts the exception.
                if (response.getString("code").equals("402"))
                {
                    // The reply's user_id is passed as the mobile argument, which later becomes
                    // the mobile extra sent to the appeal screen.
                    activity.showAccountExceptionDialog(activity,response.optString("user_id"));
                } else
                if (response.getString("code").equals("401"))
                {
                    BaseDialog dialog = new BaseDialog(activity);
                    dialog.setTitleText("温馨提示");
                    dialog.setSubTitle("该微信已与旧设备绑定注册，请使用旧设备进行登录也可尝试下面两种方式进行登录。");
                    dialog.setCancelButton("换个新微信",new DismissListener(this,dialog));
                    dialog.setConfirmButton("旧账号登录新设备",new OldDeviceLoginListener(this,dialog));
                    dialog.show();
                } else
                if (!response.getString("code").equals("200") && !response.getString("code").equals("300"))
                {
                    ToastUtils.showLong(response.optString("msg"));
                } else
                {
                    // setUserInfo sits outside the inner try, so its failure is handled by the
                    // outer catch; both catches clear the user info.
                    UserInfo.setUserInfo(response);
                    try
                    {
                        UserInfo.addUserInfo(response);
                        UserInfo.saveUserInfo();
                        Intent intent = new Intent(activity,MainTabActivity.class);
                        // NEW_TASK and CLEAR_TASK together clear the back stack, so Back
                        // from the main screen does not return here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                    catch(Exception e)
                    {
                        // A failure while adding or saving rolls back the info set above and
                        // toasts a fixed message followed by the exception text.
                        UserInfo.clearUserInfo();
                        ToastUtils.showLong((new StringBuilder()).append("数据错误,请联系客服处理。").append(e.toString()).toString());
                        return;
                    }
                }
            }
            catch(Exception exception)
            {
                UserInfo.clearUserInfo();
                ToastUtils.showLong(exception.toString());
            }
        }
    }

    LoginResultRunnable(LoginV2Activity loginv2activity, JSONObject jsonobject)
    {
        activity = loginv2activity;
        response = jsonobject;
    }
}
