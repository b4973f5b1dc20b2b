/*
 * Holds the parameters of one direct-ad request, filled through its Builder. A size of 0 means
 * unset, and render then falls back to the screen width and a 16:9 height. The count is at least
 * 1.
 */
package com.obvadex.zkad.bean;

import android.view.View;
import android.view.ViewGroup;

/** One direct-ad request: position, count, splash container and skip view, template size. */
public class ZkAdRequest {
    private String positionId;
    private Object annotation;
    private ViewGroup view;
    private View skipView;
    /**
     * Width and height are in dp and default to 0, which render treats as unset.
     */
    private float expressViewWidth;
    private float expressViewHeight;
    /**
     * Defaults to one ad; only values from setCount (limited to at least 1) change it.
     */
    private int count = 1;

    public String getPositionId() { return positionId; }

    public Object getAnnotation() { return annotation; }

    public ViewGroup getView() { return view; }

    public View getSkipView() { return skipView; }

    public float getExpressViewWidth() { return expressViewWidth; }

    public float getExpressViewHeight() { return expressViewHeight; }

    public int getCount() { return count; }

    public static class Builder {
        private final ZkAdRequest request = new ZkAdRequest();

        public Builder setPositionId(String positionId) { request.positionId = positionId; return this; }

        public Builder setAnnotation(Object annotation) { request.annotation = annotation; return this; }

        public Builder setView(ViewGroup view) { request.view = view; return this; }

        public Builder setSkipView(View skipView) { request.skipView = skipView; return this; }

        public Builder setExpressViewWidth(float width) { request.expressViewWidth = width; return this; }

        public Builder setExpressViewHeight(float height) { request.expressViewHeight = height; return this; }

        /**
         * Values below 1 are raised to 1, so setCount(0) or setCount(-5) asks for one ad.
         */
        public Builder setCount(int count) { request.count = Math.max(1, count); return this; }

        /**
         * Returns the builder's own instance, not a copy, so setters called after build still
         * change the built request.
         */
        public ZkAdRequest build() { return request; }
    }
}
