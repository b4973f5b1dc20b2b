/*
 * Request parameters are filled only through the nested Builder, which writes straight into one
 * private instance. Defaults are count 1 and orientation 1, 0 for the other numbers and null for
 * references. Nothing is validated, so every field is optional at this level.
 */
package com.obvadex.b.main.info;

import android.view.View;
import android.view.ViewGroup;

/** Parameters of one ad request, built by the app with {@link Builder}. */
public class ObvaDexAD {
    /**
     * Read back through getPositionid, for example to build SessionIdProvider's exposure key.
     */
    private String positionid;
    private String appid;
    private ViewGroup view;
    private View skipView;
    private View splashView;
    /**
     * Stays 1 unless setAdCount changes it.
     */
    private int count = 1;
    private int orientation = 1;
    private String userID;
    private String rewardName;
    private int rewardAmount;
    private String extendExtra;
    /**
     * Set with expressViewHeight; nothing here fixes the unit or checks the value.
     */
    private float expressViewWidth;
    private float expressViewHeight;
    private int fullVideoAdType;
    /**
     * An arbitrary object carried with the request; nothing in this class reads it.
     */
    private Object annotation;

    public String getPositionid() { return positionid; }

    public String getAppid() { return appid; }

    public ViewGroup getView() { return view; }

    public View getSkipView() { return skipView; }

    public View getSplashView() { return splashView; }

    public int getCount() { return count; }

    public int getOrientation() { return orientation; }

    public String getUserID() { return userID; }

    public String getRewardName() { return rewardName; }

    public int getRewardAmount() { return rewardAmount; }

    public String getExtendExtra() { return extendExtra; }

    public float getExpressViewWidth() { return expressViewWidth; }

    public float getExpressViewHeight() { return expressViewHeight; }

    public int getFullVideoAdType() { return fullVideoAdType; }

    public Object getAnnotation() { return annotation; }

    public static class Builder {
        /**
         * The single instance that every setter writes to.
         */
        private final ObvaDexAD ad = new ObvaDexAD();

        public Builder setPositionid(String positionid) { ad.positionid = positionid; return this; }

        public Builder setAppid(String appid) { ad.appid = appid; return this; }

        public Builder setView(ViewGroup view) { ad.view = view; return this; }

        public Builder setSkipView(View skipView) { ad.skipView = skipView; return this; }

        public Builder setSplashView(View splashView) { ad.splashView = splashView; return this; }

        public Builder setAdCount(int count) { ad.count = count; return this; }

        public Builder setOrientation(int orientation) { ad.orientation = orientation; return this; }

        public Builder setUserID(String userID) { ad.userID = userID; return this; }

        public Builder setRewardName(String rewardName) { ad.rewardName = rewardName; return this; }

        public Builder setRewardAmount(int rewardAmount) { ad.rewardAmount = rewardAmount; return this; }

        public Builder setExtendExtra(String extendExtra) { ad.extendExtra = extendExtra; return this; }

        public Builder setExpressViewWidth(float width) { ad.expressViewWidth = width; return this; }

        public Builder setExpressViewHeight(float height) { ad.expressViewHeight = height; return this; }

        public Builder setFullVideoAdType(int type) { ad.fullVideoAdType = type; return this; }

        public Builder setAnnotation(Object annotation) { ad.annotation = annotation; return this; }

        /**
         * Returns that same instance, not a copy, so setters called after build still change it
         * and a second build returns the same object.
         */
        public ObvaDexAD build() { return ad; }
    }
}
