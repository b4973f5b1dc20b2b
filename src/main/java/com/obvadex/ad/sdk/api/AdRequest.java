/*
 * Holds the parameters of one ad request, filled in through the nested Builder and read back by
 * getters. The Builder writes straight into the single AdRequest it creates up front. build()
 * therefore returns that same instance every time, and a setter called after build() still changes
 * the request already handed out. Nothing is validated: fields never set stay null, or zero for
 * the ints.
 */
package com.obvadex.ad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvadex.zkad.managers.ZKAdNative;

/** One OPT request: code (position) id, the union data JSON, splash container and reward fields. */
public class AdRequest {
    private Context context;
    private String codeId;
    private String adData;
    private ViewGroup adContainer;
    private View skipView;
    private int rewardAmount;
    private String rewardName;
    private String rewardUserID;
    private String rewardExtra;
    private int rewardOrientation;
    /** The loader of this request's ad, kept for a later show. */
    ZKAdNative loader;

    public Context getContext() { return context; }

    /**
     * Null when the request was built from a context that is not an Activity, such as the
     * application context, so a caller that needs an Activity must check.
     */
    public Activity getActivity() { return context instanceof Activity ? (Activity) context : null; }

    public String getCodeId() { return codeId; }

    public String getAdData() { return adData; }

    public ViewGroup getAdContainer() { return adContainer; }

    public View getSplashAdSkipView() { return skipView; }

    /**
     * Zero when the builder never set an amount, and the same holds for rewardOrientation below.
     */
    public int getRewardAmount() { return rewardAmount; }

    public String getRewardName() { return rewardName; }

    public String getRewardUserID() { return rewardUserID; }

    public String getRewardExtra() { return rewardExtra; }

    public int getRewardOrientation() { return rewardOrientation; }

    public static class Builder {
        /**
         * Made once per Builder; every setter and build() use this one object rather than copies.
         */
        private final AdRequest request = new AdRequest();

        public Builder(Context context) { request.context = context; }

        public Builder setCodeId(String codeId) { request.codeId = codeId; return this; }

        public Builder setAdData(String adData) { request.adData = adData; return this; }

        public Builder setAdContainer(ViewGroup container) { request.adContainer = container; return this; }

        public Builder setSplashAdSkipView(View skipView) { request.skipView = skipView; return this; }

        public Builder setRewardAmount(int amount) { request.rewardAmount = amount; return this; }

        public Builder setRewardName(String name) { request.rewardName = name; return this; }

        public Builder setRewardUserID(String userId) { request.rewardUserID = userId; return this; }

        public Builder setRewardExtra(String extra) { request.rewardExtra = extra; return this; }

        public Builder setRewardOrientation(int orientation) { request.rewardOrientation = orientation; return this; }

        /**
         * Hands out the live instance without copying it, so reusing the Builder changes every
         * request it has already built.
         */
        public AdRequest build() { return request; }
    }
}
