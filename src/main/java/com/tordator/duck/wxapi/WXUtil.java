/*
 * Static helpers for sharing to WeChat. They build an SDK handle from WXEntryActivity.appId and
 * check that the app is installed; timeline shares also check its supported API level. They store
 * the share tags and observer in static fields that WXEntryActivity and the share tasks read
 * later, then send a webpage, image, QR-code or text message. Webpage shares with a resource
 * thumbnail are sent on the calling thread, while a URL thumbnail is loaded on a new thread by
 * WXShareImageTask. Image, QR-code and text shares are started as their own threads.
 */
package com.tordator.duck.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.ff.common.CommonUtil;
import com.ff.common.ShareConfig;
import com.ff.common.TaskContext;
import com.ff.common.ToastUtils;
import com.ff.common.host.HostHolder;
import com.ff.common.http.HttpClient;
import com.ff.common.model.UserInfo;
import com.tordator.duck.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

@Keep
public class WXUtil {


    /**
     * Observer for the next share, set by shareUrlType and registered against each outgoing share
     * request's transaction.
     */
    static WXRespObserver observer;
    /**
     * Scene codes used by shareUrlType and the share tasks: 1 sends to the timeline, 2 to a single
     * chat.
     */
    public final static int SHARE_TO_WX_FRIENDS = 1;
    public final static int SHARE_TO_WX_FRIEND = 2;

    /**
     * Encodes the bitmap as a lossless PNG and returns the bytes, or null for a null bitmap. With
     * needRecycle true the bitmap is recycled after compressing, so callers must not use it again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        if (bmp == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        // The bytes are copied out before close. Closing a ByteArrayOutputStream does not affect
        // the array already returned.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    private static final int THUMB_SIZE = 90;


    /**
     * 校验微信支持的 API 版本
     *
     * @param wxApi IWXAPI
     * @return boolean
     */
    public static boolean checkVersionValid(IWXAPI wxApi) {
        // Compares the installed app's reported API level with a fixed minimum.
        return wxApi.getWXAppSupportAPI() >= 654314752;
    }

    public static boolean checkAndroidNotBelowN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Returns a content URI string for an existing file, served under the app's file provider
     * authority, after granting the WeChat package read access to it. Returns null when the file
     * is null or missing.
     */
    public static String getFileUri(Context context, File file) {

        String uris = null;
        if (file != null && file.exists()) {
            Uri uriForFile = FileProvider.getUriForFile(context, "com.tordator.duck.fileprovider", file);
            context.grantUriPermission("com.tencent.mm", uriForFile, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uris = uriForFile.toString();
        }
        return uris;
    }


    /**
     * Shares only a thumbnail URL, with no text and no bitmap.
     */
    public static void shareImageToWX(String thumbUrl, String shareType) {
        shareImageToWX(thumbUrl, null, null, shareType);
    }

    /**
     * Image sharing by type string: 1 is the timeline (with an API level check), 2 a single chat,
     * and 5 or 6 a QR-code image. Other types send nothing. Only the first share tag is set here;
     * successCallbackTwo is left as it is.
     */
    public static void shareImageType(Activity activity, String thumbUrl, String shareType, String successCallbackOne) {
        IWXAPI genAPI = WXAPIFactory.createWXAPI(activity, WXEntryActivity.appId);
        genAPI.registerApp(WXEntryActivity.appId);
        if (!genAPI.isWXAppInstalled()) {
            ToastUtils.showLong("您还未安装微信，请先安装后再使用分享功能");
            return;
        }

        WXEntryActivity.successCallbackOne = successCallbackOne;

        if ("1".equals(shareType)) {
            //分享到朋友圈
            if (genAPI.getWXAppSupportAPI() >= 0x21020001) {
                shareImageToWX(thumbUrl, shareType);
            } else {
                ToastUtils.showLong("您的微信版本还不支持分享到朋友圈，请升级到微信最新版本后再使用");
            }
        } else if ("2".equals(shareType)) {
            //分享给好友
            shareImageToWX(thumbUrl, shareType);
        } else if ("5".equals(shareType)) {
            shareQRCodeMarkImageToWX(genAPI, thumbUrl, shareType);
        } else if ("6".equals(shareType)) {
            shareQRCodeMarkImageToWX(genAPI, thumbUrl, shareType);
        }
    }

    /**
     * QR-code shares run on their own thread via WXShareQRCodeTask, reusing the API handle already
     * created and checked.
     */
    private static void shareQRCodeMarkImageToWX(IWXAPI api, String thumbUrl, String shareType) {
        new WXShareQRCodeTask(thumbUrl, shareType, api).start();
    }

    public static void shareTextToWx(Context activity, String string, String shareType) {
        // Text shares are started as their own thread by WXShareTextTask.
        new WXShareTextTask(string, shareType, activity).start();
    }


    /**
     * An Integer image is treated as a drawable resource id and sent synchronously. A String image
     * is a URL loaded by WXShareImageTask on a new thread. Any other type sends nothing.
     */
    private static void shareToWX(IWXAPI spi, String webpageUrl, String title, String content, Object image, int scene) {

        //判断当前图片是本地资源还是网络图片
        if (image instanceof Integer) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webpageUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;

            // Decodes the resource and scales it to a THUMB_SIZE square before PNG encoding;
            // bmpToByteArray then recycles the scaled copy.
            Bitmap thumb = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(HostHolder.getHost().getContext().getResources(), (int) image), THUMB_SIZE, THUMB_SIZE, true);

            msg.thumbData = WXUtil.bmpToByteArray(thumb, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "" + System.currentTimeMillis();

            if (observer != null) {
                WXEntryActivity.registerObserver(req.transaction, observer);
            }

            req.message = msg;
            // Scene mapping matches WXShareImageTask: 1 is the timeline, 2 a single chat, and
            // other values keep the default.
            if (scene == SHARE_TO_WX_FRIENDS) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else if (scene == SHARE_TO_WX_FRIEND) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            spi.sendReq(req);
        } else if (image instanceof String) {
            new Thread(new WXShareImageTask(image, webpageUrl, title, content, scene, spi)).start();
        }
    }

    public static void shareUrlType(Activity activity, int shareType, String title, String link, String desc, String callbackOne, String callbackTwo) {
        shareUrlType(activity, shareType, title, link, desc, callbackOne, callbackTwo, null);
    }

    public static void shareImageToWX(String thumbUrl, String text, Bitmap bitmap, String shareType) {
        // Starts WXShareBitmapTask as its own thread with whichever of the bitmap, URL and text
        // are given.
        new WXShareBitmapTask(bitmap, thumbUrl, text, shareType).start();
    }

    public static void shareUrlType(Activity activity, int shareType, String title, String link, String desc, String callbackOne, String callbackTwo, Object thumb) {
        shareUrlType(activity, shareType, title, link, desc, callbackOne, callbackTwo, thumb, null);
    }

    /**
     * Full form. It returns early with a toast when the app is missing. Otherwise it stores both
     * share tags and the observer for WXEntryActivity, fills in defaults for a null link, null
     * thumb and title, and dispatches by scene code. Example: shareType 2 with title T sends an
     * empty title and T as the description.
     */
    public static void shareUrlType(Activity activity, int shareType, String title, String link, String desc, String callbackOne, String callbackTwo, Object thumb, WXRespObserver ob) {
        IWXAPI genAPI = WXAPIFactory.createWXAPI(activity, WXEntryActivity.appId);
        genAPI.registerApp(WXEntryActivity.appId);
        if (!genAPI.isWXAppInstalled()) {
            Toast toast = Toast.makeText(activity, "您还未安装微信，请先安装后再使用分享功能", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        WXEntryActivity.successCallbackOne = callbackOne;
        WXEntryActivity.successCallbackTwo = callbackTwo;

        // Overwritten on every call, so a null ob clears the observer an earlier share set.
        WXUtil.observer = ob;

        // A null link becomes the base URL plus the user's invite code when a base URL is set.
        // Otherwise it is the invite link TaskContext builds from that code.
        if (link == null) {
            link = !CommonUtil.isEmpty(HttpClient.baseUrl) ? HttpClient.baseUrl + UserInfo.getUserInfo().getInvite_code() : TaskContext.getInviteLink(UserInfo.getUserInfo().getInvite_code());
        }

        if (thumb == null) {
            // The default thumbnail is a resource id, so shareToWX takes its synchronous Integer
            // path.
            thumb = R.mipmap.share_link_img;
        }

        // desc only decides which default the title gets; the title is what is shared
        if (desc != null) {
            // With desc present, only a null title is replaced, so an empty title is kept. Without
            // desc, a null or empty title takes the configured default.
            if (title == null) {
                title = "来自滑板鸭的推广链接，点一下呗~";
            }
        } else if (CommonUtil.isEmpty(title)) {
            title = ShareConfig.getDefaultTitle();
        }

        if (shareType == SHARE_TO_WX_FRIENDS) {
            //分享到朋友圈
            if (genAPI.getWXAppSupportAPI() >= 0x21020001) {
                // Timeline shares put the title in the message title and leave the description
                // empty.
                shareToWX(genAPI, link, title, "", thumb, shareType);
            } else {
                Toast toast = Toast.makeText(activity, "您的微信版本还不支持分享到朋友圈，请升级到微信最新版本后再使用", Toast.LENGTH_SHORT);
                toast.show();
            }
        } else if (shareType == SHARE_TO_WX_FRIEND) {
            //分享给好友
            shareToWX(genAPI, link, "", title, thumb, shareType);
        }
    }

    public static void shareImageToWX(Context activity, Bitmap bitmap, String shareType) {
        // Shares a ready bitmap with no thumbnail URL or text, through the four-argument
        // shareImageToWX.
        shareImageToWX(null, null, bitmap, shareType);
    }
}
