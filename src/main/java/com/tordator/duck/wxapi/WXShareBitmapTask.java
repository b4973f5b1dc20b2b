/*
 * Runs on its own thread so that loading the image from disk or the network does not block the
 * caller. run picks the image and the scene. The static sendImage builds the WeChat image message
 * with a 90x90 thumbnail and is shared with WXShareQRCodeTask. When WXUtil.observer is set, it is
 * registered with WXEntryActivity under the request's transaction id before sending.
 */
package com.tordator.duck.wxapi;

import android.graphics.Bitmap;

import com.ff.common.host.HostHolder;
import com.ff.imgloader.ImageLoader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares an image to WeChat on its own thread: the given bitmap, or else the image at thumbUrl.
 * shareType "1" goes to the timeline, anything else to a chat. Nothing is sent without an image.
 */
final class WXShareBitmapTask extends Thread {
    final Bitmap bitmap;
    final String thumbUrl;
    final String text;
    final String shareType;

    WXShareBitmapTask(Bitmap bitmap, String thumbUrl, String text, String shareType) {
        this.bitmap = bitmap;
        this.thumbUrl = thumbUrl;
        this.text = text;
        this.shareType = shareType;
    }

    @Override
    public void run() {
        Bitmap image = bitmap;
        // The URL is loaded only when no bitmap was given. The call blocks this thread.
        if (image == null && thumbUrl != null) {
            image = ImageLoader.getInstance().loadImageFromDiskThenInternet(thumbUrl, ImageLoader.FULL_HEIGHT, ImageLoader.FULL_HEIGHT, false);
        }
        IWXAPI api = WXAPIFactory.createWXAPI(HostHolder.getHost().getContext(), WXEntryActivity.appId);
        // The app id is registered on each run before sending.
        api.registerApp(WXEntryActivity.appId);
        sendImage(api, image, text, "1".equals(shareType) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
    }

    static void sendImage(IWXAPI api, Bitmap image, String description, int scene) {
        if (image == null) {
            // A missing image ends the share silently, with no toast and no observer registration.
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(image));
        msg.description = description;
        // The thumbnail is a separate 90x90 scaled copy of the full image.
        msg.thumbData = WXUtil.bmpToByteArray(Bitmap.createScaledBitmap(image, 90, 90, true), true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "img" followed by the current time in milliseconds. It is also the
        // key the observer is registered under.
        req.transaction = "img" + System.currentTimeMillis();
        if (WXUtil.observer != null) {
            WXEntryActivity.registerObserver(req.transaction, WXUtil.observer);
        }
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
