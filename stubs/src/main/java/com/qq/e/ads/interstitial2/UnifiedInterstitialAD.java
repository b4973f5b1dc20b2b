// Stand-in for the GDT (Tencent YLH) ad SDK (not served on Maven Central): an interstitial shown as a dialog with an "AD" placeholder; closing the dialog reports closed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import stubs.sdk.AdStub;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener confirmListener) {
    }

    public void loadAD() {
        AdStub.post(listener::onADReceive, listener::onRenderSuccess);
    }

    public void show() {
        dialog = AdStub.dialog(activity, AdStub.view(activity, listener::onADClicked), listener::onADClosed);
        AdStub.post(listener::onADOpened, listener::onADExposure);
    }

    /**
     * Shows the same full-screen dialog as show in this stub, while the real call shows the ad in
     * a smaller popup window.
     */
    public void showAsPopupWindow() {
        show();
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
