/*
 * Loads one self-render ad into a person-center view. loadAd clears the container, inflates the
 * layout at once and starts a request; its load listener later calls bindAd with the first ad.
 * bindAd fills the text and icon, registers clickable views, keeps the button label current
 * through a status listener, and binds the video player only for video ads. The layout is
 * therefore shown even when no ad arrives.
 */
package com.tordator.duck.gdt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.imgloader.ImageLoader;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tordator.duck.R;

import java.util.ArrayList;
import java.util.List;

public class PersonCenterAd {

  /**
   * Needs a holder whose views were already found; content is filled before the views are
   * registered with the ad.
   */
  static void bindAd(Context context, NativeUnifiedADData ad, PersonCenterViewHolder holder) {
    fillViews(ad, holder);
    List<View> clickableViews = new ArrayList<View>();
    clickableViews.add(holder.titleView);
    clickableViews.add(holder.actionButton);
    clickableViews.add(holder.iconView);
    // The media view is registered as clickable even for ads that are not video.
    clickableViews.add(holder.mediaView);
    ad.bindAdToView(context, holder.container, null, clickableViews);
    ad.setNativeAdEventListener(new PersonCenterEventListener(holder, ad));
    // Sets the first label; later changes arrive through
    // PersonCenterEventListener.onADStatusChanged.
    updateActionText(holder.actionButton, ad);
    if (ad.getAdPatternType() == 2) {// 视频广告
      // Only the video pattern makes the media view visible; other patterns leave it as the layout
      // sets it.
      holder.mediaView.setVisibility(View.VISIBLE);
      VideoOption option = new VideoOption.Builder()
        .setAutoPlayPolicy(1) // 自动播放策略
        .setAutoPlayMuted(true) // 自动播放时是否静音
        .setDetailPageMuted(false) // 视频详情页上的播放器中，视频是否从静音开始播放
        .setNeedCoverImage(true) // 是否需要播放器帮您显示封面图
        .setNeedProgressBar(true) // 视频真实播放时，底部是否需要进度条
        .setEnableDetailPage(false) // 是否需要激活详情页
        .setEnableUserControl(false) // 用户点击进度条拖动进度条是否可用
        .build();
      ad.bindMediaView(holder.mediaView, option, new PersonCenterMediaListener());
    }
  }

  public static void loadAd(Context context, String slotId, ViewGroup container){
    // Clearing first keeps repeated calls from stacking several ad layouts in one container.
    container.removeAllViews();
    // The holder is built before the request, so the inflated layout stays without content if
    // loading fails.
    PersonCenterViewHolder holder = new PersonCenterViewHolder(context, container);
    NativeUnifiedAD mAdManager = new NativeUnifiedAD(context, slotId, new PersonCenterLoadListener(context,
      holder));
    mAdManager.setVideoPlayPolicy(1);
    mAdManager.setVideoADContainerRender(1);
    // Only the first delivered ad is used by PersonCenterLoadListener.
    mAdManager.loadData(1);

  }

  private static void fillViews(NativeUnifiedADData data, PersonCenterViewHolder holder) {

    data.getAdPatternType();
    // The title view shows the ad's description text.
    holder.titleView.setText(data.getDesc());

    // The icon view is filled from the ad's image URL through the app's image loader.
    ImageLoader.getInstance().loadIcon(data.getImgUrl(), holder.iconView, ImageLoader.FULLWIDTH,
      ImageLoader.FULLWIDTH, false);
  }

  /**
   * After inflating the person-center layout into the passed ViewGroup, it finds every view inside
   * it; container is the NativeAdContainer found within that layout, not the ViewGroup itself.
   */
  static class PersonCenterViewHolder {
    TextView titleView;
    ImageView iconView;
    TextView actionButton;

    MediaView mediaView;

    public NativeAdContainer container;

    public PersonCenterViewHolder(Context context, ViewGroup container) {

      View.inflate(context, R.layout.ad_gdt_self_render_person_center, container);
      this.container = (NativeAdContainer) container.findViewById(R.id.native_ad_container);
      titleView = (TextView) container.findViewById(R.id.tv_title);
      iconView = (ImageView) container.findViewById(R.id.iv);
      actionButton = (TextView) container.findViewById(R.id.btn);
      mediaView = (MediaView) container.findViewById(R.id.gdt_media_view);

    }
  }

  @SuppressLint("SetTextI18n")
  static void updateActionText(TextView actionButton, NativeUnifiedADData data) {
    if (!data.isAppAd()) {
      actionButton.setText("浏览");
      return;
    }
    switch (data.getAppStatus()) {
      case 0:
        actionButton.setText("下载");
        break;
      case 1:
        actionButton.setText("启动");
        break;
      case 2:
        actionButton.setText("更新");
        break;
      case 4:
        actionButton.setText(data.getProgress() + "%");
        break;
      case 8:
        actionButton.setText("安装");
        break;
      case 16:
        actionButton.setText("下载失败，重新下载");
        break;
      default:
        actionButton.setText("浏览");
        break;
    }
  }

}
