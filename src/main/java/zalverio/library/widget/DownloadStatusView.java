/*
 * Shows an app-download card for one ad (icon, title, description, two status texts and a progress
 * bar) and keeps it in step with download broadcasts. The constructor builds eight action names
 * from the host package name and registers a StatusReceiver for them. The receiver forwards each
 * intent to handleStatusIntent, which sets the numeric status, the texts and the progress bar.
 * Taps on the status text go through DownloadClickListener into startDownload, retryDownload or
 * checkPermissionAndDownload, all of which call DownloadController. Callers must send permission
 * results to onPermissionResult and call unregisterReceiver when the card is discarded.
 */
package zalverio.library.widget;

import zalverio.library.R;
import zalverio.library.config.AdmAdConfig;
import zalverio.library.ad.IAdmobileImageLoader;
import zalverio.library.download.DownloadController;
import zalverio.library.download.DownloadManager;
import zalverio.library.download.model.DownloadInfo;
import zalverio.library.utils.ReceiverUtils;
import zalverio.library.utils.ToastUtil;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DownloadStatusView extends FrameLayout {
    /**
     * Package-visible so StatusReceiver can look up this ad's DownloadInfo. Together with
     * appPackageName it decides which broadcasts belong to this card.
     */
    final String adKey;
    private final String downloadUrl;
    final String appPackageName;
    private final String adId;
    private TextView statusText;
    private TextView adStatusText;
    private ProgressBar progressBar;
    /**
     * Each action is the host package name plus a fixed suffix, so the names differ from one host
     * app to another.
     */
    private final String loadingAction;
    private final String failedAction;
    private final String pauseAction;
    private final String progressAction;
    private final String openedAction;
    private final String installedAction;
    private final String successAction;
    private final String idleAction;
    /**
     * Used as the install flag by requestDownload and onPermissionResult.
     */
    private final boolean autoStart;

    /**
     * Read by DownloadClickListener to choose what a tap does. Until the first matching broadcast
     * it keeps Java's default of 0, so a tap before any broadcast calls startDownload.
     */
    int status;//-2：空闲，-1：失败 0 ：下载中 1：下载完成 2：安装完成 3：打开 4: 暂停下载
    /**
     * Set to null by unregisterReceiver, so a second unregister call does nothing.
     */
    private BroadcastReceiver actionReceiver = new StatusReceiver(this);
    /**
     * Requested with request code 1111, the same code that onPermissionResult checks for.
     */
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The receiver is registered last, after initView has created the text views and progress bar
     * that handleStatusIntent writes to.
     */
    public DownloadStatusView(Activity context, String adId, String adKey, String iconUrl, String downloadUrl, String adDesc, String appPackageName, boolean autoStart) {
        super(context);
        String packageName = context.getPackageName();
        this.adId = adId;
        this.adKey = adKey;
        this.downloadUrl = downloadUrl;
        this.failedAction = packageName
                + ".admobile.action.download.failed";
        this.successAction = packageName
                + ".admobile.action.download.success";
        this.installedAction = packageName
                + ".admobile.action.download.installed";
        this.loadingAction = packageName
                + ".admobile.action.download.loading";
        this.openedAction = packageName
                + ".admobile.action.download.opened";
        this.idleAction = packageName
                + ".admobile.action.download.idel";
        this.pauseAction = packageName
                + ".admobile.action.download.pause";
        this.progressAction = packageName
                + ".admobile.action.download.progress.update";
        this.appPackageName = appPackageName;
        this.autoStart = autoStart;
        initView(context, iconUrl, downloadUrl, adDesc);
        ReceiverUtils.register(actionReceiver, successAction, installedAction, failedAction, loadingAction, openedAction, idleAction, pauseAction, progressAction);
    }

    /**
     * Uses the download overload without adId, unlike checkPermissionAndDownload. Any throwable is
     * turned into a toast and logged, so it never reaches the click handler.
     */
    final void startDownload() {
        try {
            DownloadController.getInstance().download(adKey, downloadUrl, appPackageName, true);
        } catch (Throwable e) {
            ToastUtil.showToast("下载出错了~");
            e.printStackTrace();
        }
    }

    /**
     * Continues the download through DownloadController.retry with install enabled. Errors are
     * handled the same way as in startDownload.
     */
    final void retryDownload() {
        try {
            DownloadController.getInstance().retry(adKey, downloadUrl, appPackageName, true);
        } catch (Throwable e) {
            ToastUtil.showToast("下载出错了~");
            e.printStackTrace();
        }
    }

    /**
     * An intent is handled as this card's own if either its ad key or its package matches, and a
     * null field never matches. For example, with adKey "a1" and the intent key "a2", a matching
     * package still counts as a match.
     */
    void handleStatusIntent(Intent intent) {
        String action = intent.getAction();
        String currentAdKey = intent.getStringExtra("extraCurrentAdKey");
        String currentAppPkg = intent.getStringExtra("extraAppPackageName");
        if ((this.adKey == null || !this.adKey.equals(currentAdKey))
                && (this.appPackageName == null || !this.appPackageName.equals(currentAppPkg))) {
            // An idle broadcast for another ad still resets this card to the idle texts and status
            // -2. Every other action for another ad is ignored.
            if (idleAction.equals(action)) {
                status = -2;
                adStatusText.setText("点击开始下载");
                statusText.setText("等待下载");
            }
            return;
        }
        if (!TextUtils.isEmpty(action)) {
            // A failure is also reported to DownloadManager, using the keys from the intent rather
            // than this card's own.
            if (failedAction.equals(action)) {
                DownloadManager.getInstance().onDownloadFailed(currentAdKey, currentAppPkg);
                status = -1;
                adStatusText.setText("下载或安装失败了，点击重试");
                statusText.setText("下载或安装失败了");
            } else if (successAction.equals(action)) {
                status = 1;
                adStatusText.setText("下载完成，点击安装");
                statusText.setText("下载完成");
            } else if (installedAction.equals(action)) {
                status = 2;
                adStatusText.setText("应用已安装，点击打开应用");
                statusText.setText("应用已安装");
            } else if (openedAction.equalsIgnoreCase(action)) {
                status = 3;
                adStatusText.setText("应用已安装，点击打开应用");
                statusText.setText("应用已安装");
            } else if (idleAction.equals(action)) {
                status = -2;
                adStatusText.setText("点击开始下载");
                statusText.setText("等待下载");
            } else if (loadingAction.equals(action)) {
                status = 0;
                adStatusText.setText("暂停下载");
                statusText.setText("下载中...");
            } else if (pauseAction.equals(action)) {
                status = 4;
                adStatusText.setText("点击开始下载");
                statusText.setText("等待下载");
                long curPos, maxPos;
                DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfo(currentAdKey, currentAppPkg);
                if (downloadInfo != null) {
                    if (progressBar.getVisibility() == View.INVISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    maxPos = downloadInfo.getTotalSize();
                    curPos = downloadInfo.getCurrentSize();
                    // Sizes are narrowed to int, so a value above 2147483647 wraps to a negative
                    // number.
                    progressBar.setMax((int) maxPos);
                    progressBar.setProgress((int) curPos);

                } else {
                    progressBar.setMax(0);
                    progressBar.setProgress(0);
                }

            } else if (progressAction.equals(action)) {
                long curPos, maxPos;
                curPos = intent.getLongExtra("extraCurPos", 0);
                maxPos = intent.getLongExtra("extraMaxPos", 0);
                if (progressBar.getVisibility() == View.INVISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                    adStatusText.setText("暂停下载");
                    statusText.setText("下载中...");
                }
                progressBar.setMax((int) maxPos);
                progressBar.setProgress((int) curPos);
            }
        }
    }

    /**
     * Every view is looked up and bound before the inflated layout is added. The bundled install
     * icon is used when there is no image loader or no icon URL. statusText shows the title
     * argument until the first status broadcast replaces it. The card's own listener has an empty
     * handler, so taps outside the status text trigger no action.
     */
    private void initView(Activity context, String iconUrl, String adTitle, String adDesc) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_admobile_download_status, this, false);
        ImageView adIcon = itemView.findViewById(R.id.admad_library_iv_ad_icon);
        TextView adTitleText = itemView.findViewById(R.id.admad_library_tv_ad_title);
        TextView adDescText = itemView.findViewById(R.id.admad_library_tv_ad_desc);
        statusText = itemView.findViewById(R.id.admad_library_tv_status);
        adStatusText = itemView.findViewById(R.id.admad_library_tv_ad_status);
        progressBar = itemView.findViewById(R.id.admad_library_progress_bar);

        IAdmobileImageLoader imageLoader = AdmAdConfig.getInstance().getImageLoader();
        if (imageLoader != null) {
            if (!TextUtils.isEmpty(iconUrl)) {
                imageLoader.loadImage(getContext(), iconUrl, adIcon);
            } else {
                adIcon.setImageResource(R.drawable.admob_ad_install_icon);
            }
        } else {
            adIcon.setImageResource(R.drawable.admob_ad_install_icon);
        }

        adTitleText.setText(adTitle);
        adDescText.setText(adDesc);
        statusText.setText(adTitle);
        adStatusText.setOnClickListener(new DownloadClickListener(this, context));
        setOnClickListener(new NoOpClickListener(this));
        addView(itemView);
    }

    /**
     * Public entry point; the install flag comes from autoStart.
     */
    public void requestDownload(Activity context) {
        checkPermissionAndDownload(context, autoStart);
    }

    /**
     * The permission is checked against the SDK's configured context but requested through the
     * given activity. If it is not granted, no download starts here, and the flow continues in
     * onPermissionResult. This path uses the download overload that includes adId.
     */
    final void checkPermissionAndDownload(Activity context, boolean needInstall) {
        //下载三方的 检查权限
        try {
            if (ContextCompat.checkSelfPermission(AdmAdConfig.getInstance().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                DownloadController.getInstance().download(adId, adKey, downloadUrl, appPackageName, needInstall);
            } else {
                ActivityCompat.requestPermissions(context, STORAGE_PERMISSIONS, 1111);
            }
        } catch (Throwable e) {
            ToastUtil.showToast("下载出错了~");
            e.printStackTrace();
        }
    }

    /**
     * Only the request code is checked and no grant results are passed in, so the download starts
     * after any answer to request 1111, with autoStart as the install flag.
     */
    public void onPermissionResult(int requestCode) {
        if (1111 == requestCode) {
            DownloadController.getInstance().download(adId, adKey, downloadUrl, appPackageName, autoStart);
        }
    }

    /**
     * The receiver reference is cleared after unregistering, so repeated calls do nothing.
     */
    public void unregisterReceiver() {
        if (actionReceiver != null) {
            ReceiverUtils.unregister(actionReceiver);
            actionReceiver = null;
        }
    }
}
