/*
 * Entry point for QQ and Qzone sharing through the Tencent SDK. Image shares start a worker thread
 * that gets a local file, plain or QR-code-marked, and that thread posts a runnable to the host
 * handler to call the SDK. Link shares fill in default target, summary, icon and title, build the
 * bundle at once and post it. When a caller passes no listener, one is created that shows toasts
 * and reports the share through ShareApi. That listener is also kept in gIUiListener.
 */
package com.tordator.duck.social_lib.wxutils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.ff.common.CommonUtil;
import com.ff.common.ShareConfig;
import com.ff.common.TaskContext;
import com.ff.common.ToastUtils;
import com.ff.common.host.HostHolder;
import com.ff.common.http.HttpClient;
import com.ff.common.http.ShareApi;
import com.ff.common.model.TaskItem;
import com.ff.common.model.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

@Keep
public class TencentUtil {
    private static final String APP_NAME = "滑板鸭";
    /**
     * shareUrlType compares its platform argument against these two values only. Any other value
     * sends nothing.
     */
    public static final int SHARE_TO_QQ_ZONE = 3;
    public static final int SHARE_TO_QQ = 4;
    private static final int THUMB_SIZE = 150;
    /**
     * Created lazily on the first getTencentInstance call and then shared by every share runnable.
     */
    private static Tencent tencentInstance;
    /**
     * Set only when a share method creates its own listener, so it holds the most recent listener
     * of that kind. A listener supplied by the caller is never stored here.
     */
    public static IUiListener gIUiListener;
    /**
     * Read only when the shared instance is first created, so a change after that does not affect
     * the existing instance.
     */
    public static String mAppid = "YOUR_QQ_APP_ID";

    public TencentUtil() {
    }

    /**
     * The first caller's context builds the instance. Later calls return that same instance
     * whatever context they pass.
     */
    public static Tencent getTencentInstance(Context context) {
        if (tencentInstance == null) {
            tencentInstance = Tencent.createInstance(mAppid, context);
        }
        return tencentInstance;
    }

    private static void shareImageToQQ(String url, String shareSummary, Activity activity, IUiListener listener) {
        (new QQImageShareThread(url, shareSummary, activity, listener)).start();
    }

    private static void shareImageToQzone(String url, String shareSummary, Activity activity, IUiListener listener) {
        (new QzoneImageShareThread(url, shareSummary, activity, listener)).start();
    }

    /**
     * Passes a null listener, so the full overload creates a ShareItemListener for the item and
     * stores it in gIUiListener.
     */
    public static void shareImageType(Activity activity, TaskItem taskItem) {
        shareImageType(activity, taskItem, null);
    }

    public static void shareLocalImageToQQ(Activity activity, String url, IUiListener listener) {
        (new QQLocalImageShareThread(url, activity, listener)).start();
    }

    private static void shareQRCodeMarkImageToQQ(String url, String shareSummary, Activity activity, IUiListener listener) {
        (new QQQRCodeShareThread(url, shareSummary, activity, listener)).start();
    }

    private static void shareQRCodeMarkImageToQzone(String url, String shareSummary, Activity activity, IUiListener listener) {
        (new QzoneQRCodeShareThread(url, shareSummary, activity, listener)).start();
    }

    /**
     * Builds a link-share bundle and posts a QQShareRunnable to the host handler. Callers on any
     * thread therefore reach the SDK through that handler.
     */
    public static void shareToQQ(String title, String summary, String targetUrl, String iconUrl, String shareAppName, Activity activity, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", iconUrl);
        params.putString("appName", shareAppName);
        HostHolder.getHost().getHandler().post(new QQShareRunnable(activity, params, listener));
    }

    private static void shareToQzone(String title, String summary, String targetUrl, ArrayList<String> imageUrls, Activity activity, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putStringArrayList("imageUrl", imageUrls);
        HostHolder.getHost().getHandler().post(new QzoneShareRunnable(activity, params, listener));
    }

    public static void shareUrlType(Activity activity, int sharePlateform, String title, String summary, String iconUrl, String targetUrl, String taskId, String recordId) {
        shareUrlType(activity, sharePlateform, title, summary, iconUrl, targetUrl, taskId, recordId, null);
    }

    /**
     * The item's share_img_url is the image source. The fixed promotional text is passed as the
     * threads' appName argument, so it ends up under the appName key.
     */
    public static void shareImageType(Activity activity, TaskItem taskItem, IUiListener listener) {
        if (listener == null) {
            listener = new ShareItemListener(taskItem);
            gIUiListener = listener;
        }

        // QQ is checked first, so an item flagged for both QQ and Qzone goes to QQ only. An item
        // flagged for neither sends nothing, and the new listener is never called.
        if (taskItem.isShareToQQ()) {
            if (taskItem.isShareWaterMarkImage()) {
                shareQRCodeMarkImageToQQ(taskItem.share_img_url, "滑板鸭，每天滑一滑，50元话费不费力~快去下载吧", activity, listener);
            } else {
                shareImageToQQ(taskItem.share_img_url, "滑板鸭，每天滑一滑，50元话费不费力~快去下载吧", activity, listener);
            }
        } else if (taskItem.isShareToQzone()) {
            if (taskItem.isShareWaterMarkImage()) {
                shareQRCodeMarkImageToQzone(taskItem.share_img_url, "滑板鸭，每天滑一滑，50元话费不费力~快去下载吧", activity, listener);
            } else {
                shareImageToQzone(taskItem.share_img_url, "滑板鸭，每天滑一滑，50元话费不费力~快去下载吧", activity, listener);
            }
        }

    }

    /**
     * Resolves each field from the caller's input or a default, then sends to QQ or Qzone. The
     * listener is created and stored before validation, so even a call that throws leaves
     * gIUiListener replaced.
     */
    public static void shareUrlType(Activity activity, int sharePlateform, String inputTitle, String inputSummary, String inputIconUrl, String inputTargetUrl, String taskId, String recordId, IUiListener listener) {
        if (listener == null) {
            listener = new ShareUrlListener(taskId, recordId);
            gIUiListener = listener;
        }

        String title;
        String summary;
        String targetUrl;
        String iconUrl;
        // With no target URL, the user's invite link is shared instead. When inviteBaseUrl is set,
        // the invite code is appended directly to it with no separator, so a base ending in
        // "code=" with code AB12 gives that base followed by AB12. Otherwise
        // TaskContext.getInviteLink builds the link.
        if (CommonUtil.isEmpty(inputTargetUrl)) {
            if (!CommonUtil.isEmpty(HttpClient.inviteBaseUrl)) {
                targetUrl = HttpClient.inviteBaseUrl + UserInfo.getUserInfo().getInvite_code();
            } else {
                targetUrl = TaskContext.getInviteLink(UserInfo.getUserInfo().getInvite_code());
            }

            // On the invite path an empty summary falls back to ShareConfig.getDefaultSummary, so
            // this branch never throws.
            if (CommonUtil.isEmpty(inputSummary)) {
                summary = ShareConfig.getDefaultSummary();
            } else {
                summary = inputSummary;
            }

            if (CommonUtil.isEmpty(inputIconUrl)) {
                iconUrl = "http://static.assets.example/static/hby/images/share_link_img.png";
            } else {
                iconUrl = inputIconUrl;
            }
        } else {
            targetUrl = inputTargetUrl;
            if (CommonUtil.isEmpty(inputIconUrl)) {
                iconUrl = "http://static.assets.example/static/hby/images/share_logo.png";
            } else {
                iconUrl = inputIconUrl;
            }

            // When a target URL is supplied, the summary is required. An empty summary throws
            // IllegalArgumentException before anything is posted.
            if (!CommonUtil.isEmpty(inputSummary)) {
                summary = inputSummary;
            } else {
                throw new IllegalArgumentException("summary can't be empty.");
            }
        }

        if (CommonUtil.isEmpty(inputTitle)) {
            title = "滑板鸭";
        } else {
            title = inputTitle;
        }

        // Qzone link bundles take the icon as a one-element list. QQ takes it as a single string.
        if (sharePlateform == SHARE_TO_QQ_ZONE) {
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(iconUrl);
            shareToQzone(title, summary, targetUrl, imageUrls, activity, listener);
        } else if (sharePlateform == SHARE_TO_QQ) {
            // The app name passed here is a literal, not the APP_NAME field.
            shareToQQ(title, summary, targetUrl, iconUrl, "滑板鸭", activity, listener);
        }

    }

    /**
     * Default listener for link shares. The first value is the task id and the second the record
     * id, as built in shareUrlType.
     */
    static class ShareUrlListener implements IUiListener {
        private final String firstValue;
        private final String secondValue;

        ShareUrlListener(String firstValue, String secondValue) {
            this.firstValue = firstValue;
            this.secondValue = secondValue;
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast("取消分享", 0);
        }

        /**
         * After the success toast, each id is reported only if it is non-empty. Both may be
         * reported, or neither.
         */
        @Override
        public void onComplete(Object arg0) {
            ToastUtils.showToast("分享成功", 0);
            if (!TextUtils.isEmpty(firstValue)) {
                ShareApi.reportTaskShare(firstValue);
            }

            if (!TextUtils.isEmpty(secondValue)) {
                ShareApi.reportRecordShare(secondValue);
            }

        }

        /**
         * The SDK's error message is appended to the failure toast.
         */
        @Override
        public void onError(UiError arg0) {
            ToastUtils.showToast("分享失败: " + arg0.errorMessage, 0);
        }
    }

    /**
     * Default listener for task-item image shares. On completion it always reports the item's id,
     * with no emptiness check.
     */
    static class ShareItemListener implements IUiListener {
        final TaskItem item;

        ShareItemListener(TaskItem item) {
            this.item = item;
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast("取消分享", 0);
        }

        @Override
        public void onComplete(Object arg0) {
            ToastUtils.showToast("分享成功", 0);
            ShareApi.reportTaskShare(item.id);
        }

        @Override
        public void onError(UiError arg0) {
            ToastUtils.showToast("分享失败: " + arg0.errorMessage, 0);
        }
    }
}
