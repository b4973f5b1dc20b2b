/*
 * Fixes the download tip at 0 and passes the style id in the layout slot; showing works exactly as
 * InterDialog.show().
 */
package com.obvadex.ad.dialog;

import android.app.Activity;

import com.obvadex.admediation.interfaces.DnInterDialogCallBack;

/** The API-served interstitial dialog as the GDT adapter opens it (no download tip). */
public class InterstitialDialog extends InterDialog {

    public InterstitialDialog(Activity activity, int styleId, String appId, String positionId, DnInterDialogCallBack callBack) {
        super(activity, styleId, appId, positionId, 0, callBack);
    }
}
