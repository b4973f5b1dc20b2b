/*
 * Worker-thread login step: it shows the loading indicator, takes the auth code from the callback
 * JSON and settles an invite code. It then hands both to LoginV2Activity.loginViaWeChat, which
 * makes the request and dismisses the indicator.
 */
package com.tordator.duck.login;

import com.ff.common.CommonUtil;
import com.ff.common.DebugLogger;
import com.ff.common.support.LoadingHelper;
import com.tordator.duck.application.MyApp;

import org.json.JSONObject;

class WxLoginRunnable
    implements Runnable
{

    final WxLoginCallback callback;
    final JSONObject response;

    WxLoginRunnable(WxLoginCallback wxlogincallback, JSONObject jsonobject)
    {
        callback = wxlogincallback;
        response = jsonobject;
    }

    @Override
    public void run()
    {
        LoadingHelper.show(callback.activity);

        String code;
        String inviteCode;
        int i = 0;
        // optString does not throw when the field is missing.
        code = response.optString("code");
        // wait up to 9 seconds for the install info to become available
        if (!MyApp.installInfo.ready)
        {
            do
            {
                // Polls once a second with i checked before each sleep, so at most nine sleeps
                // happen, and the loop ends early as soon as ready turns true.
                if(i >= 9)
                {
                    break;
                }
                try
                {
                    DebugLogger.logInfo((new StringBuilder()).append("waiting for install info ").append(i).toString());
                    Thread.sleep(1000L);
                }
                catch (InterruptedException interruptedexception)
                {
                    // keep waiting
                }
                i++;
            } while (!MyApp.installInfo.ready);
        }
        // Read even when the wait timed out, so it may be empty.
        inviteCode = MyApp.installInfo.getInviteCode();
        // fall back to an invite code copied to the clipboard
        if (CommonUtil.isEmpty(inviteCode))
        {
            try
            {
                // Any failure here, such as a missing clip or a clip with no text, is caught and
                // leaves inviteCode as it was.
                String clipboardText = callback.activity.clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                // Only text starting with qdj_ is used, and it is taken whole as the invite code.
                if (clipboardText.startsWith("qdj_"))
                {
                    inviteCode = clipboardText;
                }
                DebugLogger.logInfo(clipboardText);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }

        callback.activity.loginViaWeChat(code,inviteCode);
    }
}
