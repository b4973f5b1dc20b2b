/*
 * Loads and shows one interstitial from the direct-ad engine for a position id and relays each
 * engine event to the caller's DnInterDialogCallBack. Nothing is kept between calls: every show()
 * builds a fresh request and a fresh native loader. appId, layoutId and downloadTip are stored but
 * not read by show().
 */
package com.obvadex.ad.dialog;

import android.app.Activity;

import com.obvadex.admediation.interfaces.DnInterDialogCallBack;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.InterstitiaAdListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;

/**
 * Interstitial of a source served through the SDK's own ad API (entries with an app key): the ad
 * comes from the ad server and shows in the direct-ad dialog. The layout/style id of the caller's
 * dialog resource is kept for reference only; the dialog builds its plain view itself.
 */
public class InterDialog {
    private final Activity activity;
    private final int layoutId;
    private final String appId;
    private final String positionId;
    private final int downloadTip;
    private final DnInterDialogCallBack callBack;

    public InterDialog(Activity activity, int layoutId, String appId, String positionId, int downloadTip, DnInterDialogCallBack callBack) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.appId = appId;
        this.positionId = positionId;
        this.downloadTip = downloadTip;
        this.callBack = callBack;
    }

    public void show() {
        // The request carries only the position id; container and skip view are left unset.
        ZkAdRequest request = new ZkAdRequest.Builder().setPositionId(positionId).build();
        ZKAdManagerHolder.get().createZKAdNative().loadInterstitiaAd(activity, request, new InterstitiaAdListener() {
            @Override
            public void onAdShow() {
                callBack.onSuccess();
                callBack.onShow();
            }

            @Override
            public void onAdExposed() {
                callBack.onADExposure();
            }

            @Override
            public void onAdClicked() {
                callBack.onADClicked();
            }

            @Override
            public void onAdClosed() {
                callBack.onADClosed();
            }

            @Override
            public void onAdError(int code, String msg) {
                // The engine's code and message pass through unchanged; onSuccess is never called
                // on this path.
                callBack.onADError(code, msg);
            }
        });
    }
}
