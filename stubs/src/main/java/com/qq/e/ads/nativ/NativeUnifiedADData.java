// Stand-in for the GDT (Tencent YLH) ad SDK (not served on Maven Central): the data of a self-render placeholder ad; binding reports exposure, a click on a clickable view reports a click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

import stubs.sdk.AdStub;

public class NativeUnifiedADData {
    private NativeADEventListener listener;

    NativeUnifiedADData() {
    }

    public String getTitle() {
        return "AD";
    }

    public String getIconUrl() {
        return "";
    }

    public void destroy() {
    }

    public void resume() {
    }

    public String getDesc() {
        return "AD";
    }

    public String getImgUrl() {
        return "";
    }

    /** 1: image and text (never a video, 2). */
    public int getAdPatternType() {
        return 1;
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /**
     * The logo parameters are unused in this stub, so no ad logo is added, unlike the real SDK,
     * which uses them to place its logo in the container.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onADClicked();
                    }
                });
            }
        }
        AdStub.post(() -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener mediaListener) {
    }
}
