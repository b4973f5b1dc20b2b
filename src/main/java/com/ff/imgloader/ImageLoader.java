/*
 * Singleton image pipeline. loadIcon first checks a memory LruCache keyed by URL, size and circle
 * flag; on a miss it runs loadImageFromDiskThenInternet on the host executor. That method finds or
 * downloads the file in the cache dir's "images" folder, named by the URL's MD5, then decodes a
 * thumbnail and caches it. Results reach views through post, which uses each view's tag to drop
 * bitmaps meant for a URL the view no longer shows. Static helpers cover URL prefixing, thumbnail
 * decoding, circle cropping, a cheap blur and drawing the invite QR code onto a poster.
 */
package com.ff.imgloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.ff.common.TaskContext;
import com.ff.common.host.HostHolder;
import com.ff.common.http.HttpClient;
import com.ff.common.model.UserInfo;
import com.google.zxing.encode.QRCodeEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Loads images from a memory cache, a disk cache under the cache dir or the network (on the host
 * executor) and posts them to ImageViews on the main handler.
 */
public class ImageLoader {
    /**
     * Default decode bounds for full-screen images; ImageDetailActivity passes these for every
     * page.
     */
    public static final int FULLWIDTH = 1080;
    public static final int FULL_HEIGHT = 1920;
    /**
     * Bounds for avatar-size and preview-size loads; the two-argument loadIcon uses PREVIEWPICSIZE
     * for both sides.
     */
    public static final int HEADPICSIZE = 200;
    public static final int PREVIEWPICSIZE = 400;

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static ImageLoader instance;
    /**
     * Sized to one eighth of the VM heap limit in bytes, with each entry weighed by its byte
     * count, so least-recently-used bitmaps are evicted once the total passes that limit; min
     * keeps the cast within int.
     */
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static synchronized ImageLoader getInstance() {
        if (instance == null) instance = new ImageLoader();
        return instance;
    }

    /** Relative server paths get the server base URL; absolute URLs and local paths stay. */
    public static String getPrefixedUrl(String url) {
        // Passed through unchanged: null, empty, anything starting with "http" (which also covers
        // "https"), file and content URIs, and absolute paths under /storage or /data.
        if (url == null || url.length() == 0 || url.startsWith("http") || url.startsWith("file:")
                || url.startsWith("/storage") || url.startsWith("/data") || url.startsWith("content:")) {
            return url;
        }
        // A slash is added only when missing, so "img/a.png" and "/img/a.png" both become the base
        // URL plus "/img/a.png".
        return HttpClient.getBaseUrl() + (url.startsWith("/") ? "" : "/") + url;
    }

    static File cacheDir() {
        File dir = new File(HostHolder.getHost().getContext().getCacheDir(), "images");
        // The folder is created on every call, so callers never need to check that it exists; when
        // it already exists the call does nothing.
        dir.mkdirs();
        return dir;
    }

    public static String getFileNameFromUrl(String url) {
        try {
            // The lowercase hex MD5 of the URL gives a fixed 32-character name that is valid on
            // the file system; String.valueOf turns a null URL into the text "null".
            byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the string hash is used instead, which gives a
            // shorter, possibly negative decimal name.
            return String.valueOf(String.valueOf(url).hashCode());
        }
    }

    public static boolean isLocalFileExistWithName(String name) {
        return new File(cacheDir(), name).exists();
    }

    /** Path of the image in the disk cache, downloading it first if needed; null on failure. Blocking. */
    public static String getLocalImageFilePath(String url) {
        if (url == null) return null;
        // An existing local file is returned as it is, without being copied into the cache.
        if (new File(url).isFile()) return url;
        File file = new File(cacheDir(), getFileNameFromUrl(url));
        // A cached file is reused without revalidation; otherwise the image is downloaded, and a
        // failed download returns null.
        if (!file.exists() && !download(url, file)) return null;
        return file.getAbsolutePath();
    }

    static boolean download(String url, File target) {
        // Writing to a ".tmp" sibling and renaming at the end means an interrupted download does
        // not leave a file under the cache name.
        File tmp = new File(target.getPath() + ".tmp");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(20000);
            // Any status other than 200 counts as failure, and nothing is written.
            if (conn.getResponseCode() != 200) return false;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            out.close();
            in.close();
            // The result follows the rename, so a failed rename reports failure.
            return tmp.renameTo(target);
        } catch (Exception e) {
            tmp.delete();
            return false;
        }
    }

    /** Decodes a file scaled down to about w x h; circle crops it when asked. */
    public static Bitmap extractThumbNail(String path, int w, int h, boolean circle) {
        if (path == null || !new File(path).isFile()) return null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        while (o.outWidth / (sample * 2) >= w && o.outHeight / (sample * 2) >= h) sample *= 2;
        // The same Options object is reused, so the bounds flag must be switched off or the second
        // decode would again return no pixels.
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        Bitmap bm = BitmapFactory.decodeFile(path, o);
        // Circle cropping returns a new bitmap; the decoded one is not recycled here.
        return circle && bm != null ? toCircle(bm) : bm;
    }

    static Bitmap toCircle(Bitmap src) {
        // Uses the shorter side, and the shader is not shifted, so a 300x200 bitmap gives a
        // 200x200 circle taken from its top-left 200x200 region.
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, p);
        return out;
    }

    /** Cheap blur: scale down then up. */
    public static Bitmap blur(Bitmap source) {
        if (source == null) return null;
        // Scaling down by 16 and back up with filtering smooths away detail; Math.max keeps tiny
        // sources at least 1 px, and a 1080x1920 image passes through 67x120.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 16),
                Math.max(1, source.getHeight() / 16), true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    /** Image from a local path, or from the disk cache of a URL. Blocking, no network. */
    public Bitmap getLocalImage(String pathOrUrl, int w, int h, boolean circle) {
        if (pathOrUrl == null) return null;
        // Existing files are decoded directly; anything else is treated as a URL and looked up
        // under its MD5 name, and extractThumbNail returns null when that file is absent.
        if (new File(pathOrUrl).isFile()) return extractThumbNail(pathOrUrl, w, h, circle);
        return extractThumbNail(new File(cacheDir(), getFileNameFromUrl(pathOrUrl)).getPath(), w, h, circle);
    }

    /** Disk cache first, then the network. Blocking: call off the main thread. */
    public Bitmap loadImageFromDiskThenInternet(String url, int w, int h, boolean circle) {
        // The key joins URL, size and circle flag, as in "u@400x400false", so one URL at different
        // sizes or shapes is cached separately; loadIcon builds the same string.
        String key = url + "@" + w + "x" + h + circle;
        Bitmap bm = memory.get(key);
        if (bm != null) return bm;
        String path = getLocalImageFilePath(url);
        bm = path == null ? null : extractThumbNail(path, w, h, circle);
        // Failures are not cached, so the next call tries the disk and the network again.
        if (bm != null) memory.put(key, bm);
        return bm;
    }

    public void loadIcon(String url, View view) {
        loadIcon(url, view, PREVIEWPICSIZE, PREVIEWPICSIZE, false);
    }

    public void loadIcon(final String url, final View view, final int w, final int h, final boolean circle) {
        if (view == null || url == null || url.length() == 0) return;
        // The tag records the latest URL for this view; post compares against it, so a reused view
        // does not show a late result for an older URL.
        view.setTag(url);
        Bitmap cached = memory.get(url + "@" + w + "x" + h + circle);
        // A memory hit is applied at once on the calling thread, while a miss arrives later
        // through post.
        if (cached != null) {
            show(view, cached);
            return;
        }
        HostHolder.getHost().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                post(view, url, loadImageFromDiskThenInternet(url, w, h, circle));
            }
        });
    }

    /** Shows placeholderRes until the image is loaded. */
    public void loadIcon(String url, View view, int w, int h, boolean circle, int placeholderRes) {
        // Views that are not ImageViews get the placeholder as their background, matching how show
        // later applies the bitmap.
        if (view instanceof ImageView) ((ImageView) view).setImageResource(placeholderRes);
        else if (view != null) view.setBackgroundResource(placeholderRes);
        loadIcon(url, view, w, h, circle);
    }

    /** Loads fresh from the network, leaving no copy in the caches. */
    public void loadIconNotCache(final String url, final View view, final int w, final int h, final boolean circle) {
        if (view == null || url == null) return;
        view.setTag(url);
        HostHolder.getHost().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The "nc_" prefix keeps this temporary file apart from the normal cache entry for
                // the same URL, and the file is deleted right after decoding.
                File tmp = new File(cacheDir(), "nc_" + getFileNameFromUrl(url));
                Bitmap bm = download(url, tmp) ? extractThumbNail(tmp.getPath(), w, h, circle) : null;
                tmp.delete();
                post(view, url, bm);
            }
        });
    }

    void post(final View view, final String url, final Bitmap bm) {
        // A failed load posts nothing, so the placeholder or previous image stays.
        if (bm == null) return;
        HostHolder.getHost().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view's tag now holds another URL or removeTask has cleared it.
                if (url.equals(view.getTag())) show(view, bm);
            }
        });
    }

    /** ImageViews get the bitmap as their image, other views as their background. */
    static void show(View view, Bitmap bm) {
        if (view instanceof ImageView) ((ImageView) view).setImageBitmap(bm);
        else view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bm));
    }

    public void removeTask(View view) {
        // Clearing the tag makes post drop any in-flight result for this view; the background work
        // itself still runs.
        view.setTag(null);
    }

    public void clearCache() {
        memory.evictAll();
        // Deletes every file in the image folder, including downloaded entries and saved QR
        // posters.
        File[] files = cacheDir().listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    /** Draws the user's invite QR code (qrSize px, its bottom bottomOffset px above the image bottom) and saves the poster. */
    public static String addQRCode(String name, Bitmap background, int qrSize, int bottomOffset) {
        if (background == null) return null;
        // Draws on a mutable ARGB copy, so the caller's bitmap is left unchanged.
        Bitmap out = background.copy(Bitmap.Config.ARGB_8888, true);
        // The QR text is the invite link built from the current user's invite code.
        Bitmap qr = QRCodeEncoder.encode(TaskContext.getInviteLink(UserInfo.getUserInfo().getInvite_code()), qrSize);
        if (qr != null) {
            // Centred horizontally and placed bottomOffset above the bottom, clamped at 0 so an
            // oversized code starts at the top; on a 1920 px tall image with size 270 and offset
            // 67, the top is 1920-67-270 = 1583.
            new Canvas(out).drawBitmap(qr, (out.getWidth() - qr.getWidth()) / 2f,
                    Math.max(0, out.getHeight() - bottomOffset - qr.getHeight()), null);
        }
        // The file is named after the given name, so a later poster for the same source overwrites
        // the earlier one.
        File file = new File(cacheDir(), name + "_qr.png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            out.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /** Downloads the image and adds the invite QR code near its bottom. Blocking. */
    public static String addQRCode(String url) {
        String path = getLocalImageFilePath(url);
        Bitmap bm = path == null ? null : BitmapFactory.decodeFile(path);
        if (bm == null) return null;
        // The QR side is a quarter of the image width, with a 100 px floor, and the gap below it
        // is a quarter of that: a 1080 px wide image gives 270 px and 67 px.
        int size = Math.max(100, bm.getWidth() / 4);
        return addQRCode(getFileNameFromUrl(url), bm, size, size / 4);
    }

    public void addQRCodeAsync(final String url, final ImageView view) {
        view.setTag(url);
        HostHolder.getHost().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String path = addQRCode(url);
                // Decodes the poster within 1920x1920 and shows it only if the view's tag still
                // matches url.
                post(view, url, path == null ? null : extractThumbNail(path, FULL_HEIGHT, FULL_HEIGHT, false));
            }
        });
    }
}
