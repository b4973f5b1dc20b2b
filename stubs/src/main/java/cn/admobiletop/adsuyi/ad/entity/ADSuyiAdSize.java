// Stand-in for the ADSuyi ad SDK (not served on Maven Central): a requested ad size (0 height: adapt).
package cn.admobiletop.adsuyi.ad.entity;

public class ADSuyiAdSize {
    final int width;
    final int height;

    public ADSuyiAdSize(int width) {
        this(width, 0);
    }

    public ADSuyiAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
