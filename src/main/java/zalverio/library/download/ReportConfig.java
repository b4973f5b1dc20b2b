/*
 * Plain holder of four public, mutable coordinates, set by the constructor in down-x, down-y,
 * up-x, up-y order.
 */
package zalverio.library.download;

/** Where the user pressed and let go on the ad (px), for the click macros of its tracking urls. */
public class ReportConfig {
    public int downX;
    public int downY;
    public int upX;
    public int upY;

    public ReportConfig(int downX, int downY, int upX, int upY) {
        this.downX = downX;
        this.downY = downY;
        this.upX = upX;
        this.upY = upY;
    }
}
