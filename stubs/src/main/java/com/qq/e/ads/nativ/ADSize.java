// Stand-in for the GDT (Tencent YLH) ad SDK (not served on Maven Central): the requested express ad size.
package com.qq.e.ads.nativ;

public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
