/*
 * Loads the image at url into imageView, so the host app can supply its own image library.
 */
package zalverio.library.ad;

import android.content.Context;
import android.widget.ImageView;

/** The host app's image loader, given to AdmAdConfig. */
public interface IAdmobileImageLoader {
    void loadImage(Context context, String url, ImageView imageView);
}
