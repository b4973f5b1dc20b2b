/*
 * Background job that shares a webpage with a remote thumbnail. It loads the image by URL, scales
 * it to a 90 by 90 PNG thumbnail, builds a webpage message with the title and description, and
 * sends it to the chosen scene. When the image cannot be loaded, nothing is sent and no observer
 * is registered.
 */
package com.tordator.duck.wxapi;

import android.graphics.Bitmap;

import com.ff.imgloader.ImageLoader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

final class WXShareImageTask implements Runnable {
    final Object thumb;
    final String webpageUrl;
    final String title;
    final String content;
    final int scene;
    final IWXAPI spi;

    WXShareImageTask(Object thumb, String webpageUrl, String title, String content, int scene, IWXAPI spi) {
        this.thumb = thumb;
        this.webpageUrl = webpageUrl;
        this.title = title;
        this.content = content;
        this.scene = scene;
        this.spi = spi;

    }

    @Override
    public void run() {
        // A blocking load from disk cache, then network, which is why WXUtil.shareToWX runs this
        // task on a new thread. The cast assumes thumb is a String, as that caller checks before
        // constructing the task.
        Bitmap bitmap = ImageLoader.getInstance().loadImageFromDiskThenInternet((String) thumb, ImageLoader.FULL_HEIGHT, ImageLoader.FULL_HEIGHT, false);

        if (bitmap != null) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webpageUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;

            // bmpToByteArray recycles the scaled copy after encoding it.
            msg.thumbData = WXUtil.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 90, 90, true), true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "" + System.currentTimeMillis();

            // Reads the shared static observer at send time, not at construction, so the value
            // current when this line runs is the one registered.
            if (WXUtil.observer != null) {
                WXEntryActivity.registerObserver(req.transaction, WXUtil.observer);
            }

            req.message = msg;
            // Scene 1 maps to the timeline and 2 to a single chat. Any other value leaves the
            // request's default scene.
            if (scene == WXUtil.SHARE_TO_WX_FRIENDS) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else if (scene == WXUtil.SHARE_TO_WX_FRIEND) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            spi.sendReq(req);
        }
    }
}
