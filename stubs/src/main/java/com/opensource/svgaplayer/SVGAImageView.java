// Stand-in for SVGAPlayer (JitPack only, not served on Maven Central): an ImageView that "plays" its animation: one second per loop, reporting each repeat and, after the last loop, onFinished (loops 0 plays forever and never finishes).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private static final long LOOP_MILLIS = 1000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private int loops;
    private SVGACallback callback;
    private int playId;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /**
     * onStep and onPause are never called in this stub, while the real view reports each frame
     * through onStep.
     */
    public void startAnimation() {
        final int id = ++playId;
        if (loops <= 0) {
            return;
        }
        for (int i = 1; i <= loops; i++) {
            final boolean last = i == loops;
            MAIN.postDelayed(() -> {
                if (id != playId || callback == null) {
                    return;
                }
                if (last) {
                    callback.onFinished();
                } else {
                    callback.onRepeat();
                }
            }, i * LOOP_MILLIS);
        }
    }
}
