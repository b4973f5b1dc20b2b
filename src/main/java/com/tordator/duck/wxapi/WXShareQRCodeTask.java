/*
 * Runs on its own thread: it loads the poster, stamps the invite QR code on a mutable copy, and
 * sends the result through WXShareBitmapTask.sendImage with no description.
 */
package com.tordator.duck.wxapi;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ff.common.TaskContext;
import com.ff.common.model.UserInfo;
import com.ff.imgloader.ImageLoader;
import com.google.zxing.encode.QRCodeEncoder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Loads the poster at thumbUrl, stamps the user's invite QR code in its lower right corner and
 * shares it: shareType "5" to the timeline, "6" to a chat.
 */
final class WXShareQRCodeTask extends Thread {
    final String thumbUrl;
    final String shareType;
    final IWXAPI api;

    WXShareQRCodeTask(String thumbUrl, String shareType, IWXAPI api) {
        this.thumbUrl = thumbUrl;
        this.shareType = shareType;
        this.api = api;
    }

    @Override
    public void run() {
        Bitmap poster = ImageLoader.getInstance().loadImageFromDiskThenInternet(thumbUrl, ImageLoader.FULL_HEIGHT, ImageLoader.FULL_HEIGHT, false);
        if (poster == null) {
            // If the poster cannot be loaded, nothing is shared.
            return;
        }
        // Drawing needs a mutable bitmap, so the QR code goes onto an ARGB_8888 copy.
        Bitmap marked = poster.copy(Bitmap.Config.ARGB_8888, true);
        // The QR side is a quarter of the shorter poster side. Example: 800x1200 gives 200, with a
        // margin of 25, drawn at (575, 975).
        int size = Math.min(marked.getWidth(), marked.getHeight()) / 4;
        // Encoding is skipped when the poster is too small to give a positive size.
        Bitmap qr = size > 0 ? QRCodeEncoder.encode(TaskContext.getInviteLink(UserInfo.getUserInfo().getInvite_code()), size) : null;
        if (qr != null) {
            int margin = size / 8;
            new Canvas(marked).drawBitmap(qr, marked.getWidth() - size - margin, marked.getHeight() - size - margin, null);
        }
        // Any shareType other than "5" goes to a chat.
        WXShareBitmapTask.sendImage(api, marked, null, "5".equals(shareType) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
    }
}
