/*
 * Fixes the media cache folder as video-cache inside the app's internal cache directory.
 */
package zalverio.library.media.cache.proxy;

import android.content.Context;

import java.io.File;

final class CacheDirectory {
    static File getDirectory(Context context) {
        return new File(context.getCacheDir(), "video-cache");
    }
}
