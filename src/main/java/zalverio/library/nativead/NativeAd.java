/*
 * Base in-feed native ad that holds creative data and tracking URL lists and routes click,
 * exposure and touch events to an AdInteraction. The interaction comes from the overridable
 * createInteraction, the hook that DrawVideoAd and RewardVodAd use to supply their own interaction
 * type. Each instance gets a random key at construction, and RewardVodAd uses that key to store
 * its reward listener in RewardCacheManager. After destroy the interaction is null, so every event
 * method becomes a no-op, while the getters and setters keep working.
 */
package zalverio.library.nativead;

import zalverio.library.ad.model.IAdmNativeAd;
import zalverio.library.business.request.interaction.AdInteraction;

import android.view.View;

import java.util.List;
import java.util.UUID;

/**
 * 原生广告（内容流）
 */
public class NativeAd implements IAdmNativeAd {
    /**
     * buttonText
     */
    private String buttonText;

    /**
     * 点击地址
     */
    private String clickUrl;

    /**
     *创建时间
     */
    private long createTime;
    /**
     * 是否暴露
     */
    private boolean exposed;

    /**
     * 是否可跳过
     */
    private boolean skippable;

    /**
     * noticeMarkImage
     */
    private String noticeMarkImage;

    /**
     * noticeMarkDarkImage
     */
    private String noticeMarkDarkImage;

    /**
     * 是否是可交互状态
     */
    private boolean interactive;

    /**
     * noticeStyle
     */
    private int noticeStyle;

    /**
     * 物料样式
     */
    private int materialType;
    /**
     * 标题
     */
    private String title;

    /**
     * content
     */
    private String content;

    /**
     * 落地页面地址
     */
    private String landingPageUrl;

    /**
     * 广告交互处理
     */
    protected AdInteraction interaction;

    /**
     * icon图
     */
    private String iconPath;

    /**
     * 图片
     */
    private String imageUrl;

    /**
     * 备用图片
     */
    private List backupImages;

    /**
     * 图片列表
     */
    private List imageList;

    /**
     * 点击上报地址
     */
    private List clickTrackingUrls;

    /**
     * 曝光上报地址
     */
    private List exposureTrackingUrls;

    /**
     * start download Urls
     */
    private List downloadTrackingUrls;

    /**
     * 安装
     */
    private List installTrackingUrls;

    /**
     * 关闭
     */
    private List closeTrackingUrls;

    /**
     * skipTrackingUrls
     */
    private List skipTrackingUrls;

    /**
     * App信息
     */
    private AppInfo2 appInfo;

    /*
       开发者
     */
    private String developer;

    /**
     * 权限
     */
    private List permissions;

    /**
     * 唯一标示 ad id
     */
    private String adId;

    /**
     * A 32-character hex string made from a random UUID with its hyphens removed. It is set once
     * per instance and never passed in, so two ads with the same adId still get different keys.
     */
    private String key;

    /**
     * 是否竖屏
     */
    private boolean vertical;

    /**
     * 传递
     *
     * @param adId
     * @param imageUrl
     * @param clickTrackingUrls
     * @param exposureTrackingUrls
     * @param title
     * @param content
     * @param downloadTrackingUrls
     * @param installTrackingUrls
     * @param closeTrackingUrls
     * @param skipTrackingUrls
     * @param developer
     * @param permissions
     * @param imageList
     * @param vertical
     * @param iconPath
     * @param landingPageUrl
     * @param materialType
     *
     */
    public NativeAd(String adId, String imageUrl, List clickTrackingUrls,
                    List exposureTrackingUrls, String title, String content,
                    List downloadTrackingUrls, List installTrackingUrls,
                    List closeTrackingUrls, List skipTrackingUrls, String developer, List permissions, List imageList, boolean vertical, String iconPath, String landingPageUrl, int materialType) {
        // Lists are stored by reference, not copied, so later changes made by the caller show
        // through the getters.
        this.adId = adId;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.clickTrackingUrls = clickTrackingUrls;
        this.exposureTrackingUrls = exposureTrackingUrls;
        this.downloadTrackingUrls = downloadTrackingUrls;
        this.installTrackingUrls = installTrackingUrls;
        this.closeTrackingUrls = closeTrackingUrls;
        this.skipTrackingUrls = skipTrackingUrls;
        this.developer = developer;
        this.permissions = permissions;
        this.imageList = imageList;
        this.vertical = vertical;
        this.iconPath = iconPath;
        this.landingPageUrl = landingPageUrl;
        this.materialType = materialType;
        this.key = UUID.randomUUID().toString().replace("-", "");
        // Runs last, but as an overridable call from the constructor it executes before any
        // subclass field initializers, so an override must not read subclass fields.
        this.interaction = createInteraction();
    }


    public void setNoticeStyle(int noticeStyle) {
        this.noticeStyle = noticeStyle;
    }


    @Override
    public void adClick(View view) {
        // The single-argument form passes false for the isCormApp flag.
        adClick(view, false);
    }

    @Override
    public void adClick(View view, boolean isCormApp) {
        // The interaction also receives this ad, so it can read the tracking lists and URLs
        // through the getters.
        if (interaction != null) {
            interaction.onAdClick(view, this, isCormApp);
        }
    }

    @Override
    public void adDirectClick(int actionDownX, int actionDownY, int actionUpX, int actionUpY, int actionDownRawX, int actionDownRawY, int actionUpRawX, int actionUpRawY) {
        if (interaction != null) {
            // Passes the down and up coordinates, first view-relative and then raw screen values,
            // with a fixed false as the last flag.
            interaction.onAdDirectClick(this, actionDownX, actionDownY, actionUpX, actionUpY, actionDownRawX, actionDownRawY, actionUpRawX, actionUpRawY, false);
        }
    }

    @Override
    public void adDirectExposure() {
        if (interaction != null) {
            interaction.onAdDirectExposure(this);
        }
    }

    @Override
    public void adExposure(View view) {
        if (interaction != null) {
            interaction.onAdExposure(view, this);
        }
    }

    @Override
    public void destroy() {
        // Only the interaction reference is dropped; data fields are kept, and every method that
        // delegates to the interaction checks it for null first.
        interaction = null;
    }

    @Override
    public String getButtonText() {
        return buttonText;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getIconUrl() {
        // The icon URL and the icon path are the same value.
        return this.getIconPath();
    }

    @Override
    public List getImageList() {
        return imageList;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public int getMaterialType() {
        return this.materialType;
    }

    @Override
    public String getNoticeMarkDarkImage() {
        return this.noticeMarkDarkImage;
    }

    @Override
    public String getNoticeMarkImage() {
        return this.noticeMarkImage;
    }

    @Override
    public int getNoticeStyle() {
        return this.noticeStyle;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public boolean isVideo() {
        // Video subclasses such as DrawVideoAd override this to return true.
        return false;
    }

    @Override
    public void readyTouch(View view) {
        if (interaction != null) {
            interaction.onReadyTouch(view);
        }
    }

    /**
     * Default hook for the constructor; subclasses return a specialised AdInteraction.
     */
    protected AdInteraction createInteraction() {
        return new AdInteraction();
    }

    public AppInfo2 getAppInfo() {
        // Null until setAppInfo is called, for example with an AppInfo2 built by
        // NativeAdInfoBuilder.
        return appInfo;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setNoticeMarkImage(String noticeMarkImage) {
        this.noticeMarkImage = noticeMarkImage;
    }

    public List getExposureTrackingUrls() {
        return exposureTrackingUrls;
    }

    public List getDownloadTrackingUrls() {
        return downloadTrackingUrls;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public List getInstallTrackingUrls() {
        return installTrackingUrls;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public List getCloseTrackingUrls() {
        return closeTrackingUrls;
    }

    public List getSkipTrackingUrls() {
        return skipTrackingUrls;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public List getBackupImages() {
        return backupImages;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setBackupImages(List backupImages) {
        this.backupImages = backupImages;
    }

    /**
     * Reflects only what setExposed stored; adExposure does not change it here.
     */
    public boolean isExposed() {
        return exposed;
    }

    public void setNoticeMarkDarkImage(String noticeMarkDarkImage) {
        this.noticeMarkDarkImage = noticeMarkDarkImage;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public List getClickTrackingUrls() {
        return clickTrackingUrls;
    }

    public boolean isListEmpty(List list) {
        // Treats null the same as an empty list, so callers need a single check before reading a
        // tracking list.
        return (list == null || list.isEmpty());
    }

    public void setAppInfo(AppInfo2 appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * 获取权限
     *
     * @return
     */
    public List getPermissions() {
        return permissions;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getAdId() {
        return adId;
    }
}
