/*
 * Routes WebView navigation for an in-app landing page. Page start and finish go to a
 * LandingPageTracker, URLs containing ".apk" become requests to a DownloadCheckListener, http and
 * https links load in place, and any other scheme is opened outside the WebView. Deferred work is
 * posted to a main-looper Handler as small task objects (ApkDownloadTask, UrlOpenTask,
 * SslProceedTask), which read this client's package-visible fields when they run. release() must
 * be called when the host goes away: it drops pending tasks, and later callbacks then reach no
 * tracker, listener or activity.
 */
package zalverio.library.web;

import zalverio.library.config.AdmAdConfig;
import zalverio.library.core.AppClickTracker;
import zalverio.library.landing.LandingPageTracker;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdWebViewClient extends WebViewClient {
    /**
     * Every method that posts checks this for null, because release() clears pending work and then
     * nulls it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read directly by UrlOpenTask. It is null after release, so a task that is still queued skips
     * launching anything.
     */
    WebViewActivity2 context;
    private LandingPageTracker callback;
    /**
     * Set through setUrl and passed by UrlOpenTask as the last argument of
     * AppClickTracker.openUrl.
     */
    String url;
    /**
     * Read by ApkDownloadTask only when it runs, so the listener present at that moment is the one
     * that receives the URL.
     */
    DownloadCheckListener listener;
    private AlertDialog sslDialog;

    public AdWebViewClient(WebViewActivity2 context, LandingPageTracker callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * After the default handling, resend is also sent to its target, so the form data is submitted
     * again.
     */
    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        super.onFormResubmission(view, dontResend, resend);
        resend.sendToTarget();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (callback != null) {
            callback.onPageFinished(url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (callback != null) {
            callback.onUrlLoad(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * The confirmation dialog is used only when AdmAdConfig reports isGoogle() and the client has
     * not been released. In every other case the error is cancelled at once and the page does not
     * load. The dialog is shown through a task posted to the main-looper handler.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (AdmAdConfig.getInstance().isGoogle() && this.handler != null) {
            // let the user decide whether to continue
            this.handler.post(new SslProceedTask(this, handler));
        } else {
            handler.cancel();
        }
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }

        if (url.contains(".apk")) {
            handleApkDownload(url, true);
            return true;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        } else {
            handleCustomScheme(url);
            return true;
        }
    }

    /**
     * One dialog is reused across errors. The first call builds it non-cancelable, and later calls
     * only rebind both buttons to the new SslErrorHandler, so each answer goes to the current
     * error. A failure inside show() is only logged.
     */
    void showSslDialog(SslErrorHandler handler) {
        if (handler != null && context != null) {
            if (sslDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("SSL证书授权错误");
                builder.setMessage("确定继续访问该网址吗？");
                builder.setNegativeButton("取消", new SslCancelListener(this, handler));
                builder.setPositiveButton("确定", new SslProceedListener(this, handler));
                sslDialog = builder.create();
                sslDialog.setCancelable(false);
                sslDialog.setCanceledOnTouchOutside(false);
            } else {
                sslDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new SslCancelListener(this, handler));
                sslDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new SslProceedListener(this, handler));
            }
            try {
                sslDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Other schemes are opened only after AppClickTracker reports that its cooldown has elapsed.
     * Otherwise the URL is dropped, yet the WebView still does not load it, because the caller
     * returns true.
     */
    private void handleCustomScheme(String url) {
        if (AppClickTracker.getInstance().isCooldownElapsed() && handler != null) {
            handler.post(new UrlOpenTask(this, url));
        }
    }

    public void setListener(DownloadCheckListener listener) {
        this.listener = listener;
    }

    /**
     * isDeepLink is passed through unchanged to the listener; the one caller shown passes true.
     */
    private void handleApkDownload(String url, boolean isDeepLink) {
        if (handler != null) {
            handler.post(new ApkDownloadTask(this, url, isDeepLink));
        }
    }


    /**
     * Dismisses the dialog, drops the listener, tracker and activity references, and clears queued
     * tasks before nulling the handler.
     */
    public void release() {
        if (sslDialog != null) {
            sslDialog.dismiss();
            sslDialog = null;
        }
        listener = null;
        callback = null;
        context = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
