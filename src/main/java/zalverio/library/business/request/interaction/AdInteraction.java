/*
 * Handles a native ad's user actions. Exposure is reported once per instance. A click first makes
 * sure exposure was reported and fills the press coordinates into each click tracking url. Then it
 * either sends the target to the download path, with the ad's tracking urls saved under its key,
 * or opens the url and schedules an install check. onReadyTouch saves the view size used when a
 * click arrives without a view.
 */
package zalverio.library.business.request.interaction;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import zalverio.library.config.AdmAdConfig;
import zalverio.library.core.AppClickTracker;
import zalverio.library.core.Reporter;
import zalverio.library.download.DownloadController;
import zalverio.library.download.ReportConfig;
import zalverio.library.nativead.NativeAd;
import zalverio.library.report.DownloadManager;
import zalverio.library.report.bean.ReportRecord;
import zalverio.library.utils.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * What a native ad does on the user's actions: its exposure urls are fired once, a click fires
 * the click urls (with the press coordinates) and opens the landing page, or downloads the app
 * when the target is an APK.
 */
public class AdInteraction {
    /**
     * The flag is not keyed by ad: after the first exposure, exposures of any other ad through
     * this instance are skipped.
     */
    private boolean exposureReported;
    private int viewWidth;
    private int viewHeight;

    public void onReadyTouch(View view) {
        if (view != null) {
            viewWidth = view.getWidth();
            viewHeight = view.getHeight();
        }
    }

    public void onAdExposure(View view, NativeAd ad) {
        onAdDirectExposure(ad);
    }

    public void onAdDirectExposure(NativeAd ad) {
        // A null ad or a repeated call returns early. registerAd runs only together with the first
        // exposure report.
        if (ad == null || exposureReported) {
            return;
        }
        exposureReported = true;
        AppClickTracker.getInstance().registerAd(ad);
        Reporter.getInstance().report(ad.getExposureTrackingUrls(), false);
    }

    /** A click without coordinates counts as a press and release in the middle of the view. */
    public void onAdClick(View view, NativeAd ad, boolean isCormApp) {
        // Uses the given view's size, or else the size saved by onReadyTouch. For example, a
        // 300x200 view gives 150,100 for both press and release, relative and raw alike. With
        // neither a view nor a saved size, the point is 0,0.
        int x = view != null ? view.getWidth() / 2 : viewWidth / 2;
        int y = view != null ? view.getHeight() / 2 : viewHeight / 2;
        onAdDirectClick(ad, x, y, x, y, x, y, x, y, isCormApp);
    }

    public void onAdDirectClick(NativeAd ad, int downX, int downY, int upX, int upY, int downRawX, int downRawY, int upRawX, int upRawY, boolean isCormApp) {
        if (ad == null) {
            return;
        }
        // A click on an ad that was never exposed reports its exposure first.
        onAdDirectExposure(ad);
        ReportConfig config = new ReportConfig(downX, downY, upX, upY);
        List clickUrls = ad.getClickTrackingUrls();
        if (clickUrls != null) {
            List<String> filled = new ArrayList<>();
            for (Object url : clickUrls) {
                // Null entries are skipped. Each url is rebuilt by UrlBuilder with the press
                // coordinates before it is reported.
                if (url != null) {
                    filled.add(UrlBuilder.build(url.toString(), config));
                }
            }
            Reporter.getInstance().report(filled, false);
        }
        // The click url takes priority over the landing page. If both are empty, the click ends
        // after tracking.
        String target = !TextUtils.isEmpty(ad.getClickUrl()) ? ad.getClickUrl() : ad.getLandingPageUrl();
        if (TextUtils.isEmpty(target)) {
            return;
        }
        Context context = AdmAdConfig.getInstance().getContext();
        // An APK target, or any target when isCormApp is true, is downloaded. The record saved
        // first holds the exposure, install, download and close urls and the coordinates.
        if (isApk(target) || isCormApp) {
            ReportRecord record = new ReportRecord(null, ad.getExposureTrackingUrls(), ad.getInstallTrackingUrls(),
                    ad.getDownloadTrackingUrls(), ad.getCloseTrackingUrls(), config);
            DownloadManager.getInstance().save(ad.getKey(), record);
            DownloadController.getInstance().download(ad.getAdId(), ad.getKey(), target, "", true);
        } else if (context != null) {
            AppClickTracker.getInstance().openUrl(context, target, ad.getKey());
            AppClickTracker.getInstance().scheduleInstallCheck(ad.getKey());
        }
    }

    private static boolean isApk(String url) {
        // The query string is cut off before the suffix test, and case is ignored: "x/app.APK?v=2"
        // becomes "x/app.APK", which is true.
        String path = url.split("\\?")[0];
        return path.toLowerCase().endsWith(".apk");
    }
}
