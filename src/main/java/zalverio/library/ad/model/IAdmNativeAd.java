/*
 * A loaded native ad. Its getters expose the creative's texts, images, material type and notice
 * mark. adExposure, readyTouch and adClick forward the host's view events for tracking.
 * adDirectExposure and adDirectClick do the same without a view; adDirectClick takes relative and
 * raw press and release coordinates.
 */
package zalverio.library.ad.model;

import android.view.View;

import java.util.List;

/** A loaded native ad: its material and the events the host reports on its view. */
public interface IAdmNativeAd {
    String getKey();

    String getTitle();

    String getContent();

    String getButtonText();

    String getIconUrl();

    String getImageUrl();

    List getImageList();

    int getMaterialType();

    String getNoticeMarkImage();

    String getNoticeMarkDarkImage();

    int getNoticeStyle();

    boolean isVideo();

    void adExposure(View view);

    void adDirectExposure();

    void readyTouch(View view);

    void adClick(View view);

    void adClick(View view, boolean isCormApp);

    void adDirectClick(int actionDownX, int actionDownY, int actionUpX, int actionUpY, int actionDownRawX, int actionDownRawY, int actionUpRawX, int actionUpRawY);

    void destroy();
}
