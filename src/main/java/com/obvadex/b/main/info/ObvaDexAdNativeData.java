/*
 * A self-rendered feed ad, exposed as data accessors plus view binding. bindView attaches the
 * app's container, logo slot and click views, and reports exposure and clicks through a
 * NativeAdListener. bindImageViews fills the given image views, taking an error image resource id.
 */
package com.obvadex.b.main.info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/** One self-rendered feed ad: its texts and images, and the binding of the app's views. */
public interface ObvaDexAdNativeData {
    void bindView(Context context, ViewGroup container, FrameLayout adLogo, List<View> clickViews, NativeAdListener listener);

    void bindImageViews(List<ImageView> imageViews, int errorImgId);

    void destroy();

    void resume();

    String getIconUrl();

    String getTitle();

    String getDese();

    int getAppScore();

    boolean isAPP();

    String getImgUrl();

    List<String> getImgList();

    String getLogoUrl();

    int getVideoDuration();

    int getAdPatternType();

    /**
     * The network code of the ad's source, as an int.
     */
    int getAdFrom();
}
