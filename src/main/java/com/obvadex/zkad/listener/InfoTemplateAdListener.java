/*
 * Callback for template ad loads: ZKAdNative passes a non-empty list, or an error code and
 * message.
 */
package com.obvadex.zkad.listener;

import com.obvadex.zkad.bean.ZKInfoTemplateAd;

import java.util.List;

public interface InfoTemplateAdListener {
    void onInfoTemplateAdLoad(List<ZKInfoTemplateAd> ads);

    void onAdError(int code, String msg);
}
