/*
 * Represents one ad served directly, parsed from server JSON, and turns it into something on
 * screen. It can load the ad image into a view, build a default overlay view, and wire clicks to
 * the landing page. Exposure is reported at most once per instance, once a registered container is
 * attached to a window. Clicks and exposure are reported both to the listener passed to
 * registerView and to the optional feed listener, in that order. Image loading happens on
 * TaskExecutor, and the result is applied through the main handler in ZkGlobal.
 */
package com.obvadex.zkad.bean;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvadex.ad.util.TaskExecutor;
import com.obvadex.zkad.ad.view.ZkAdImageView;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.listener.FeedAdListener;
import com.obvadex.zkad.nomixutils.ZkLogUtils;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** One direct ad as the ad server sends it (title, texts, image, landing url), with its plain view and clicks. */
public class NativeInformationAd {
    /**
     * The six content fields are read once in the constructor and never change.
     */
    private final String adId;
    private final String title;
    private final String desc;
    private final String imageUrl;
    private final String iconUrl;
    private final String clickUrl;
    /**
     * Optional second receiver of clicks and exposure; it may be set before or after registerView,
     * since it is read when the event fires.
     */
    private FeedAdListener feedListener;
    /**
     * Set the first time exposure fires and never reset, so a second registerView on the same ad
     * reports no new exposure.
     */
    private boolean exposed;

    /**
     * optString returns an empty string for a missing or null key, so every field is non-null and
     * a missing URL becomes an empty string.
     */
    public NativeInformationAd(JSONObject json) {
        adId = json.optString("id");
        title = json.optString("title");
        desc = json.optString("desc");
        imageUrl = json.optString("imageUrl");
        iconUrl = json.optString("iconUrl");
        clickUrl = json.optString("clickUrl");
    }

    public String getAdId() { return adId; }

    public String getTitle() { return title; }

    public String getDesc() { return desc; }

    public String getImageUrl() { return imageUrl; }

    public String getIconUrl() { return iconUrl; }

    public String getClickUrl() { return clickUrl; }

    public void setFeedListener(FeedAdListener feedListener) {
        this.feedListener = feedListener;
    }

    /** Shows the ad image into the app's own image view. */
    public void loadImage(ImageView imageView) {
        // A ZkAdImageView gets the URL along with whether the image cache folder is set. Other
        // views go through the generic network loader with no fallback image; a null view is
        // ignored.
        if (imageView instanceof ZkAdImageView) {
            ((ZkAdImageView) imageView).setImageURL(imageUrl, !ZkGlobal.getInstance().path.isEmpty());
        } else if (imageView != null) {
            loadInto(imageView, imageUrl, 0);
        }
    }

    /** Loads the picture at url into any image view off the main thread; errorImgId shows when it fails. */
    public static void loadInto(final ImageView view, final String url, final int errorImgId) {
        // An empty URL never hits the network. The fallback image, if any, is set right away on
        // the calling thread.
        if (TextUtils.isEmpty(url)) {
            // errorImgId 0 means no fallback, so the view is left unchanged.
            if (errorImgId != 0) {
                view.setImageResource(errorImgId);
            }
            return;
        }
        // The download runs on the executor because a network call on the main thread is not
        // allowed.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Connect and read each time out after 5000 ms. On a timeout the bitmap stays
                    // null and the fallback image applies.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    // Any status other than 200, including redirects that were not followed,
                    // leaves bitmap null, so it is treated as a failure.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        // decodeStream returns null for data that is not an image, which also
                        // leads to the fallback image.
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    }
                } catch (Throwable e) {
                    ZkLogUtils.w("image load failed: " + e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Copied to a final local so the posted Runnable can capture it.
                final Bitmap result = bitmap;
                // Views may only be touched on the main thread, so the result is posted to the
                // main handler.
                ZkGlobal.getInstance().zkgLobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            view.setImageBitmap(result);
                        } else if (errorImgId != 0) {
                            view.setImageResource(errorImgId);
                        }
                    }
                });
            }
        });
    }

    /**
     * Makes clickViews (or the container when none) open the landing page and reports one exposure
     * once the container is on screen.
     */
    public void registerView(final ViewGroup container, List<View> clickViews, final NativeAdInteractionListener listener) {
        // On each click, the ad notifies the registerView listener first, then the feed listener,
        // then opens the landing page.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
                if (feedListener != null) {
                    feedListener.onAdClicked();
                }
                open(v.getContext());
            }
        };
        // A null or empty list makes the whole container clickable. Otherwise only the listed
        // views get the handler, and the container keeps any handler it had.
        if (clickViews == null || clickViews.isEmpty()) {
            container.setOnClickListener(click);
        } else {
            for (View v : clickViews) {
                v.setOnClickListener(click);
            }
        }
        // A non-null window token means the container is already attached, so exposure is reported
        // at once.
        if (container.getWindowToken() != null) {
            expose(listener);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The attach listener removes itself on the first attach, so detaching and
                    // reattaching does not call expose again.
                    v.removeOnAttachStateChangeListener(this);
                    expose(listener);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void expose(NativeAdInteractionListener listener) {
        // Guards against a second exposure from a repeat registerView or a second attach.
        if (exposed) {
            return;
        }
        exposed = true;
        if (listener != null) {
            listener.onAdExposed();
        }
        if (feedListener != null) {
            feedListener.onAdExposed();
        }
    }

    /** Opens the landing page in the browser; an ad without one does nothing. */
    public void open(Context context) {
        // An empty click URL, including one missing from the JSON, makes the click a no-op after
        // the listeners have been told.
        if (TextUtils.isEmpty(clickUrl)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
            // Activity, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            ZkLogUtils.w("open landing page failed: " + e.getMessage());
        }
    }

    /** Plain ad view: the image, the title over its bottom, an "广告" mark, and a close button when onClose is given. */
    public FrameLayout buildView(Context context, View.OnClickListener onClose) {
        // Padding is given in dp and scaled by density; at density 2.0, 8 dp becomes 16 px and 4
        // dp becomes 8 px.
        float dp = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        // The light gray background shows until the image arrives, or stays if the image fails.
        root.setBackgroundColor(Color.LTGRAY);
        ZkAdImageView image = new ZkAdImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The image starts loading as soon as it is built; the view does not have to be attached.
        loadImage(image);
        TextView text = new TextView(context);
        // With no description, only the title shows; with one, the title and description show on
        // two lines.
        text.setText(TextUtils.isEmpty(desc) ? title : title + "\n" + desc);
        text.setTextColor(Color.WHITE);
        // 0x88000000 is black at about half opacity, so the image stays visible under the caption.
        text.setBackgroundColor(0x88000000);
        text.setPadding((int) (8 * dp), (int) (4 * dp), (int) (8 * dp), (int) (4 * dp));
        // Children are drawn in the order they are added, so the caption, the mark and the close
        // button sit above the image.
        root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        TextView mark = new TextView(context);
        mark.setText("广告");
        mark.setTextSize(10);
        mark.setTextColor(Color.WHITE);
        mark.setBackgroundColor(0x66000000);
        root.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        // The close button is added only when a handler is given; the view itself does nothing
        // when it is tapped.
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("\u2715");
            close.setTextColor(Color.WHITE);
            close.setPadding((int) (8 * dp), (int) (4 * dp), (int) (8 * dp), (int) (4 * dp));
            close.setOnClickListener(onClose);
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return root;
    }

    public interface NativeAdInteractionListener {
        void onAdExposed();

        void onAdClicked();
    }
}
