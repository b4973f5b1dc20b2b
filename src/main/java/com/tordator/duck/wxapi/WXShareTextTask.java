/*
 * Sends plain text to WeChat from its own thread. The same text fills the message and its
 * description, and the observer is registered under the transaction id as it is for image shares.
 */
package com.tordator.duck.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares plain text to WeChat: shareType "1" to the timeline, anything else to a chat.
 */
final class WXShareTextTask extends Thread {
    final String text;
    final String shareType;
    final Context context;

    WXShareTextTask(String text, String shareType, Context context) {
        this.text = text;
        this.shareType = shareType;
        // The application context is kept so the thread holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WXEntryActivity.appId);
        api.registerApp(WXEntryActivity.appId);
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage(textObject);
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "text" plus the current time in milliseconds, and it is the
        // observer's key.
        req.transaction = "text" + System.currentTimeMillis();
        if (WXUtil.observer != null) {
            WXEntryActivity.registerObserver(req.transaction, WXUtil.observer);
        }
        req.message = msg;
        req.scene = "1".equals(shareType) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
