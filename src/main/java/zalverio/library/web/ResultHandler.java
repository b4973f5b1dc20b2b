/*
 * Serves as the WebView's chrome client: it mirrors load progress on an optional bar, passes the
 * page's file requests to a system picker started by the activity, and shows full-screen video
 * inside a container. The state they share is the pending file callback and the current custom
 * view with its callback. The host activity must forward its onActivityResult here, or the page
 * never gets its file. It should also try handleBackPressed before its own back handling.
 */
package zalverio.library.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Chrome side of the landing page: load progress, file choosing (answered in onActivityResult)
 * and full-screen video in the given container (left again by back).
 */
public class ResultHandler extends WebChromeClient {
    /**
     * The request code under which the picker is started; onActivityResult ignores results that
     * carry any other code.
     */
    public static final int REQUEST_FILE = 2001;
    private final Activity activity;
    private final ViewGroup fullScreenContainer;
    private final ProgressBar progressBar;
    private ValueCallback<Uri[]> fileCallback;
    private View customView;
    private CustomViewCallback customViewCallback;

    public ResultHandler(Activity activity, ViewGroup fullScreenContainer, ProgressBar progressBar) {
        this.activity = activity;
        this.fullScreenContainer = fullScreenContainer;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        // A callback still waiting from an earlier request is answered with null, so that page
        // request ends before the new one takes its place.
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
        }
        fileCallback = filePathCallback;
        try {
            activity.startActivityForResult(params.createIntent(), REQUEST_FILE);
            return true;
        } catch (Exception e) {
            // If starting the picker throws, for example because no activity handles the intent,
            // the callback is dropped and false goes back to WebView.
            fileCallback = null;
            return false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE || fileCallback == null) {
            return;
        }
        // parseResult turns the picker's result into the chosen uris, or into null on a cancel.
        // Clearing the callback afterwards makes a second result with the same code a no-op.
        fileCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        fileCallback = null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // When there is no container, full screen is refused at once by reporting the view as
        // hidden.
        if (fullScreenContainer == null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        fullScreenContainer.addView(view);
        fullScreenContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        // This guard makes repeated hides, including the one from handleBackPressed, harmless.
        if (customView == null) {
            return;
        }
        fullScreenContainer.removeView(customView);
        fullScreenContainer.setVisibility(View.GONE);
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    /** True when back only left the full-screen video. */
    public boolean handleBackPressed() {
        if (customView != null) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
