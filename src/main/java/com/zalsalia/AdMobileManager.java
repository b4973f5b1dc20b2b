/*
 * Requests one native ad through the ADSuyi SDK and shows it inside an AlertDialog. init must run
 * once before loadAd. loadAd shows a loading indicator and hands the dialog and callback to an
 * AdMobileAdListener. When the ad arrives, the listener calls showAdView, which picks a video or
 * image view holder, puts it into the dialog and binds the ad's fields.
 */
package com.zalsalia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.admobiletop.adsuyi.ADSuyiSdk;
import cn.admobiletop.adsuyi.ad.ADSuyiNativeAd;
import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.admobiletop.adsuyi.ad.entity.ADSuyiAdSize;
import cn.admobiletop.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.admobiletop.adsuyi.config.ADSuyiInitConfig;
import cn.admobiletop.adsuyi.util.ADSuyiAdUtil;
import cn.admobiletop.adsuyi.util.ADSuyiViewUtil;

import com.valnebex.lib.AdCallback;
import com.valnebex.lib.R;
import com.ff.common.host.HostHolder;
import com.ff.common.support.LoadingHelper;
import com.ff.imgloader.ImageLoader;

public class AdMobileManager {


    /**
     * Every loadAd call reads this field; because it is public and non-final, changing it changes
     * the placement that later requests use.
     */
    public static String placementId = "YOUR_PLACEMENT_ID";

    /**
     * 调用sdk的初始化操作
     */
    public void init() {
        // Uses the host's context rather than a passed one, and SDK debug output is on whenever
        // the host is not in release mode.
        ADSuyiSdk.getInstance().init(HostHolder.getHost().getContext(),
                new ADSuyiInitConfig.Builder()
                        .appId("YOUR_APP_ID")
                        .isCanUseOaid(true)
                        .debug(!HostHolder.getHost().isReleaseMode())
                        .filterThirdQuestion(true)
                        .build());
    }

    /**
     * Private, so the instance in SingletonHolder is the only one.
     */
    private AdMobileManager() {
    }

    public static AdMobileManager getInstance() {
        // SingletonHolder loads on the first call, so the instance is built lazily and class
        // initialization makes that thread-safe.
        return SingletonHolder.INSTANCE;
    }

    public void loadAd(Activity activity, AdCallback callback) {
        // Created now but shown only in showAdView after an ad arrives; the listener keeps it so
        // it can dismiss it on a click or an exit.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // The listener dismisses this loading indicator when an ad is received, fails or fails to
        // render.
        LoadingHelper.show(activity);
        ADSuyiNativeAd nativeAd = new ADSuyiNativeAd(activity);
        //设置本地配置，比如本次广告请求的广告视图大小，广告视频是否静音播放等
        int parentWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The ad and its media view both take the screen width in pixels, and video plays muted.
        nativeAd.setLocalExtraParams(new ADSuyiExtraParams.Builder()
                .adSize(new ADSuyiAdSize(parentWidth, 0))
                .nativeAdMediaViewSize(new ADSuyiAdSize(parentWidth))
                .nativeAdPlayWithMute(true)
                .build());
        //设置广告监听
        nativeAd.setListener(new AdMobileAdListener(this, activity, dialog, callback));

        // Requests one ad, which is why the listener reads only the first entry of the list.
        nativeAd.loadAd(placementId, 1);
    }

    final void showAdView(Activity activity, AlertDialog dialog, ADSuyiNativeAdInfo adInfo) {
        // The dialog is shown before setContentView because showing it installs the default alert
        // layout, which would replace any content set earlier.
        dialog.show();
        View root = View.inflate(activity, R.layout.zalsalia_dialog16x9, null);
        ViewGroup container = root.findViewById(R.id.container);
        try {
            // Only feed ads are handled; any other type fails this cast, and the catch below logs
            // the exception.
            ADSuyiNativeFeedAdInfo feedAdInfo = (ADSuyiNativeFeedAdInfo) adInfo;
            AdViewHolder holder;
            // Ads with a media view get the video layout, and all others get the image layout.
            if (feedAdInfo.hasMediaView()) {
                holder = new MediaAdViewHolder(container);
            } else {
                holder = new ImageAdViewHolder(container);
            }
            container.addView(holder.itemView);
            dialog.setContentView(root);
            // Bound only after the item is attached and the dialog content is set.
            holder.bind(activity, feedAdInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //原生广告View Holder基类,这里处理一些通用逻辑，比如关闭按钮、区别于视频/图片样的广告个性化显示
    private abstract static class AdViewHolder extends RecyclerView.ViewHolder {

        //可见广告区
        private final RelativeLayout adContainer;
        //广告图标
        private final ImageView icon;
        //广告目标平台标识图
        private final ImageView adTarget;
        //广告标题
        private final TextView title;
        //广告描述
        private final TextView desc;
        //广告类型，比如超链、下载广告
        private final TextView adType;
        //关闭按钮
        private final ImageView closeButton;

        AdViewHolder(@NonNull ViewGroup parent, @LayoutRes int layout) {
            // Inflated without attaching to the parent; showAdView adds itemView to the container
            // itself.
            super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
            adContainer = itemView.findViewById(R.id.rlAdContainer);
            icon = itemView.findViewById(R.id.ivIcon);
            adTarget = itemView.findViewById(R.id.ivAdTarget);
            title = itemView.findViewById(R.id.tvTitle);
            desc = itemView.findViewById(R.id.tvDesc);
            adType = itemView.findViewById(R.id.tvAdType);
            closeButton = itemView.findViewById(R.id.ivClose);
        }

        void bind(Context context, ADSuyiNativeFeedAdInfo adInfo) {
            // An ad info that is already released is skipped, so the views keep their layout
            // defaults.
            if (ADSuyiAdUtil.adInfoIsRelease(adInfo)) {
                return;
            }

            // The subclass fills its media area first, then the shared text and icon fields are
            // set.
            bindMedia(context, adInfo);
            ImageLoader.getInstance().loadIcon(adInfo.getIconUrl(), icon);
            adTarget.setImageResource(adInfo.getPlatformIcon());
            title.setText(adInfo.getTitle());
            desc.setText(adInfo.getDesc());
            adType.setText(adInfo.getCtaText());
            adInfo.registerCloseView(closeButton);
            // Registers the item for SDK interaction tracking, with the ad container and the
            // call-to-action text as its clickable parts.
            adInfo.registerViewForInteraction((ViewGroup) itemView, adContainer, adType);
        }

        protected abstract void bindMedia(Context context, ADSuyiNativeFeedAdInfo adInfo);

    }

    //图片广告
    private static class ImageAdViewHolder extends AdViewHolder {

        private final ImageView image;

        ImageAdViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_native_ad_native_ad);
            image = itemView.findViewById(R.id.ivImage);
        }

        @Override
        protected void bindMedia(Context context, ADSuyiNativeFeedAdInfo adInfo) {
            // The main image is loaded through the same loadIcon call used for the icon.
            ImageLoader.getInstance().loadIcon(adInfo.getImageUrl(), image);
        }
    }

    //视频广告
    private static class MediaAdViewHolder extends AdViewHolder {

        private final FrameLayout mediaContainer;

        MediaAdViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_native_ad_native_ad_media);
            mediaContainer = itemView.findViewById(R.id.flMediaContainer);
        }

        @Override
        protected void bindMedia(Context context, ADSuyiNativeFeedAdInfo adInfo) {
            // The SDK builds the video view for this container, and the utility places it inside.
            View mediaAdView = adInfo.getMediaView(mediaContainer);
            ADSuyiViewUtil.addAdViewToAdContainer(mediaContainer, mediaAdView);
        }
    }

    private static class SingletonHolder {
        /**
         * Built when SingletonHolder is first loaded by getInstance.
         */
        private static AdMobileManager INSTANCE = new AdMobileManager();
    }
}
