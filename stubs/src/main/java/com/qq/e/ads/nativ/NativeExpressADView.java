// Stand-in for the GDT (Tencent YLH) ad SDK (not served on Maven Central): an express ad view; render puts an "AD" placeholder in and reports rendered and exposed (with adstub.renderfail naming gdt it reports a render failure instead), a click reports a click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

import stubs.sdk.AdStub;

public class NativeExpressADView extends FrameLayout {
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public AdData getBoundData() {
        return new AdData();
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void preloadVideo() {
    }

    public void render() {
        if (AdStub.renderFail("gdt")) {
            AdStub.post(() -> {
                if (listener != null) {
                    listener.onRenderFail(this);
                }
            });
            return;
        }
        AdStub.show(this, AdStub.view(getContext(), () -> {
            if (listener != null) {
                listener.onADClicked(this);
            }
        }));
        AdStub.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(this);
            }
        }, () -> {
            if (listener != null) {
                listener.onADExposure(this);
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
