// Stand-in for the GDT (Tencent YLH) ad SDK (not served on Maven Central): the data bound to an express ad view.
package com.qq.e.comm.pi;

public class AdData {
    /** 1: image and text (the placeholder is never a video, 2). */
    public int getAdPatternType() {
        return 1;
    }
}
