/*
 * Sends a splash ad request to one of several per-network adapter classes, chosen by the integer
 * source code on the config bean, and keeps each created adapter in a field reserved for that
 * code. The adapter reports back through a preload listener, which this class turns into calls on
 * the caller's DnSplashAdListener, recording the reported source id in loadedSource on success.
 * showSplash and destroySplash take a source code and look up the same field, so for a given code
 * the calls must come in the order load, then show, then destroy. The adapter fields and
 * loadedSource are the only state the three methods share.
 */
package com.obvadex.splash.union;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnSplashAdListener;
import com.obvadex.admediation.interfaces.DnUnionSplashPreloadListener;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;

/**
 * 开屏联盟实现分发类，按广告来源分发到对应的开屏广告sdk处理类。
 *
 */
public class UnionSplashAdDispatcher {

    /**
     * 直客开屏广告sdk处理。
     */
    private DuniuSplashAdapter directAd;

    /**
     * 百度开屏广告sdk处理。
     */
    private BaiduSplashAd baiduAd;

    /**
     * 头条开屏广告sdk处理。
     */
    private UnionSplashAd csjAd;

    /**
     * 广点通开屏广告sdk处理。
     */
    private QqSplashAdapter gdtAd;

    /**
     * 快手开屏广告sdk处理。
     */
    private KuaishouSplashAdapter kuaishouAd;

    /**
     * 科大讯飞开屏广告sdk处理。
     */
    private IflytekSplashAdapter kdxfAd;

    /**
     * OPT广点通开屏广告sdk处理。
     */
    private SplashAdLoader2 optGdtAd;
    /**
     * OPT头条开屏广告sdk处理。
     */
    private SplashAdLoader2 optToutiaoAd;
    /**
     * OPT快手开屏广告sdk处理。
     */
    private SplashAdLoader2 optKuaishouAd;
    /**
     * Holds the adapter created for source code 18. loadSplash sets it, and showSplash and
     * destroySplash read it.
     */
    private SigmobSplashAdapter sigmobAd;
    /**
     * Holds the adapter created for source code 15, with the same load, show and destroy lifecycle
     * as the other adapter fields.
     */
    private JdSplashAdapter jingdongAd;

    /**
     * 当前开屏广告加载的ad源.
     */
    public int loadedSource;

    /**
     * 加载对应的开屏广告sdk.
     *
     * @param activity      activity 实例
     */
    public void loadSplash(Activity activity,
                           NewAdInfo.DataBean dataBean,
                           ObvaDexAD obvaDexAd,
                           Object listener, String requestId,
                           String listenerType,
                           DnSplashAdListener dnSplashAdListener) {
        // Each case below builds a new adapter, stores it in its field, and starts loading with
        // the caller's arguments passed straight through. An ad_from value that matches no case
        // creates nothing and never calls either dnSplashAdListener method. A code added here must
        // also be added to showSplash and destroySplash, or the loaded ad can never be shown or
        // released.
        switch (dataBean.getAd_from()) {
            case 0:
                AdLog.log(true, "DnSplashAdNative联盟实现类 开始调用直客SDK开屏功能");
                // A fresh adapter replaces any one left in directAd from an earlier load with code
                // 0, so only the latest load for this code can be shown.
                directAd = new DuniuSplashAdapter();
                // The anonymous listener bridges the adapter's preload callbacks to
                // dnSplashAdListener. It captures dnSplashAdListener as an effectively final
                // parameter and writes loadedSource on this dispatcher.
                directAd.loadSplash(activity, dataBean, obvaDexAd, listener, requestId, listenerType, new DnUnionSplashPreloadListener() {
                    @Override
                    public void loadSuccess(int sourceId) {
                        AdLog.log(true, "DnSplashAdNative联盟实现类 直客 loadSplash loadSuccess: " + sourceId);
                        // loadedSource takes the id the adapter reports, not the case code, and
                        // whichever load succeeds last overwrites it. showSplash only acts if this
                        // value matches one of its case codes.
                        loadedSource = sourceId;
                        // The caller is told of success only after loadedSource is written, so
                        // code that reads loadedSource inside loadSuccess already sees the new id.
                        dnSplashAdListener.loadSuccess(loadedSource);
                    }

                    @Override
                    public void loadFail(String msg) {
                        AdLog.log(true, "DnSplashAdNative联盟实现类 直客 loadSplash loadFail: " + msg);
                        // Failures carry the fixed case code rather than an adapter-supplied id,
                        // so the caller learns which source failed even though only a message
                        // comes back.
                        dnSplashAdListener.loadFail(0, msg);
                    }
                });
                break;

            case 1:
                AdLog.log(true, "DnSplashAdNative联盟实现类 开始调用百度SDK开屏功能");
                // Same pattern as code 0: a new adapter per load, kept in baiduAd until
                // destroySplash(1) clears it.
                baiduAd = new BaiduSplashAd();
                baiduAd.loadSplash(activity, dataBean, obvaDexAd, listener, requestId, listenerType, new DnUnionSplashPreloadListener() {
                    @Override
                    public void loadSuccess(int sourceId) {
                        AdLog.log(true, "DnSplashAdNative联盟实现类 百度 loadSplash loadSuccess: " + sourceId);
                        loadedSource = sourceId;
                        dnSplashAdListener.loadSuccess(loadedSource);
                    }

                    @Override
                    public void loadFail(String msg) {
                        AdLog.log(true, "DnSplashAdNative联盟实现类 百度 loadSplash loadFail: " + msg);
                        // The failure code 1 mirrors this case label, so keep the two in step if
                        // the numbering changes.
                        dnSplashAdListener.loadFail(1, msg);
                    }
                });
                break;

            case 3:
                AdLog.log(true, "DnSplashAdNative联盟实现类 开始调用头条SDK开屏功能");
                // For code 3 the adapter type is UnionSplashAd, and it follows the same load, show
                // and destroy lifecycle through csjAd.
                csjAd = new UnionSplashAd();
                csjAd.loadSplash(activity, dataBean, obvaDexAd, listener, requestId, listenerType, new DnUnionSplashPreloadListener() {
                    @Override
                    public void loadSuccess(int sourceId) {
                        AdLog.log(true, "DnSplashAdNative联盟实现类 CSJ loadSuccess: " + sourceId);
                        loadedSource = sourceId;
                        dnSplashAdListener.loadSuccess(loadedSource);
                    }

                    @Override
                    public void loadFail(String msg) {
                        AdLog.log(true, "DnSplashAdNative联盟实现类 CSJ loadSplash loadFail: " + msg);
                        dnSplashAdListener.loadFail(3, msg);
                    }
                });
                break;

            case 5:
                AdLog.log(true, "DnSplashAdNative联盟实现类 开始调用广点通SDK开屏功能");
                // Code 5 keeps its adapter in gdtAd, which showSplash(5) and destroySplash(5)
                // read.
                gdtAd = new QqSplashAdapter();
                gdtAd.loadSplash(activity, dataBean, obvaDexAd, listener, requestId, listenerType, new DnUnionSplashPreloadListener() {
                    @Override
                    public void loadSuccess(int sourceId) {
                        AdLog.log(true, "DnSplashAdNative联盟实现类 GDT loadSplash loadSuccess: " + sourceId);
                        loadedSource = sourceId;
                        dnSplashAdListener.loadSuccess(loadedSource);
                    }

                    @Override
                    public void loadFail(String msg) {
                        AdLog.log(true, "DnSplashAdNative联盟实现类 GDT loadSplash loadFail: " + msg);
                        dnSplashAdListener.loadFail(5, msg);
                    }
                });

                break;

            case 7:
                AdLog.log(true, "DnSplashAdNative联盟实现类 开始调用科大讯飞SDK开屏功能");
                // Code 7 stores its adapter in kdxfAd and reports failures as 7.
                kdxfAd = new IflytekSplashAdapter();
                kdxfAd.loadSplash(activity, dataBean, obvaDexAd, listener, requestId, listenerType, new DnUnionSplashPreloadListener() {
                    @Override
                    public void loadSuccess(int sourceId) {
                        AdLog.log(true, "DnSplashAdNative联盟实现类 KDXF loadSplash loadSuccess: " + sourceId);
                        loadedSource = sourceId;
                        dnSplashAdListener.loadSuccess(loadedSource);
                    }

                    @Override
                    public void loadFail(String msg) {
                        AdLog.log(true, "DnSplashAdNative联盟实现类 KDXF loadSplash loadFail: " + msg);
                        dnSplashAdListener.loadFail(7, msg);
                    }
                });

                break;

            case 11:
                AdLog.log(true, "DnSplashAdNative联盟实现类 开始调用Opt广点通SDK开屏功能");
                // Codes 11, 12 and 17 all use SplashAdLoader2, but each keeps its own field. Loads
                // for these three codes can therefore be pending at once without overwriting each
                // other, and showSplash picks the instance by code.
                optGdtAd = new SplashAdLoader2();
                optGdtAd.loadSplash(activity, dataBean, obvaDexAd, listener, requestId, listenerType, new DnUnionSplashPreloadListener() {
                    @Override
                    public void loadSuccess(int sourceId) {
                        AdLog.log(true, "DnSplashAdNative联盟实现类 OPT广点通 loadSplash loadSuccess: " + sourceId);
                        loadedSource = sourceId;
                        dnSplashAdListener.loadSuccess(loadedSource);
                    }

                    @Override
                    public void loadFail(String msg) {
                        AdLog.log(true, "DnSplashAdNative联盟实现类 OPT广点通 loadSplash loadFail: " + msg);
                        dnSplashAdListener.loadFail(11, msg);
                    }
                });
                break;

            case 12:
                AdLog.log(true, "DnSplashAdNative联盟实现类 开始调用Opt头条SDK开屏功能");
                // This is a separate instance from optGdtAd even though the class is the same, and
                // its failures are reported as 12.
                optToutiaoAd = new SplashAdLoader2();
                optToutiaoAd.loadSplash(activity, dataBean, obvaDexAd, listener, requestId, listenerType, new DnUnionSplashPreloadListener() {
                    @Override
                    public void loadSuccess(int sourceId) {
                        AdLog.log(true, "DnSplashAdNative联盟实现类 OPT头条 loadSplash loadSuccess: " + sourceId);
                        loadedSource = sourceId;
                        dnSplashAdListener.loadSuccess(loadedSource);
                    }

                    @Override
                    public void loadFail(String msg) {
                        AdLog.log(true, "DnSplashAdNative联盟实现类 OPT头条 loadSplash loadFail: " + msg);
                        dnSplashAdListener.loadFail(12, msg);
                    }
                });

                break;

            case 17:

                AdLog.log(true, "DnSplashAdNative联盟实现类 开始调用Opt快手SDK开屏功能");
                // This is the third SplashAdLoader2 instance, for code 17. Its success also writes
                // the shared loadedSource, so if several sources load, the last success decides
                // the value.
                optKuaishouAd = new SplashAdLoader2();
                optKuaishouAd.loadSplash(activity, dataBean, obvaDexAd, listener, requestId, listenerType, new DnUnionSplashPreloadListener() {
                    @Override
                    public void loadSuccess(int sourceId) {
                        AdLog.log(true, "DnSplashAdNative联盟实现类 OPT快手 loadSplash loadSuccess: " + sourceId);
                        loadedSource = sourceId;
                        dnSplashAdListener.loadSuccess(loadedSource);
                    }

                    @Override
                    public void loadFail(String msg) {
                        AdLog.log(true, "DnSplashAdNative联盟实现类 OPT快手 loadSplash loadFail: " + msg);
                        // Failure here is reported as 17 even though the adapter class is shared
                        // with codes 11 and 12, because the number comes from this case label, not
                        // from the adapter.
                        dnSplashAdListener.loadFail(17, msg);
                    }
                });

                break;

            case 16:
                AdLog.log(true, "DnSplashAdNative联盟实现类 开始调用快手SDK开屏功能");
                // Code 16 appears after 17 in this switch, but case order does not matter because
                // each case ends with break.
                kuaishouAd = new KuaishouSplashAdapter();
                kuaishouAd.loadSplash(activity, dataBean, obvaDexAd, listener, requestId, listenerType, new DnUnionSplashPreloadListener() {
                    @Override
                    public void loadSuccess(int sourceId) {
                        AdLog.log(true, "DnSplashAdNative联盟实现类 快手 loadSplash loadSuccess: " + sourceId);
                        loadedSource = sourceId;
                        dnSplashAdListener.loadSuccess(loadedSource);
                    }

                    @Override
                    public void loadFail(String msg) {
                        AdLog.log(true, "DnSplashAdNative联盟实现类 快手 loadSplash loadFail: " + msg);
                        dnSplashAdListener.loadFail(16, msg);
                    }
                });
                break;
            // The braces only scope the block. The break after the closing brace still ends this
            // case, so it behaves the same as the unbraced cases.
            case 18: {
                AdLog.log(true, "DnSplashAdNative联盟实现类 开始调用Sigmob SDK开屏功能");
                sigmobAd = new SigmobSplashAdapter();
                sigmobAd.loadSplash(activity, dataBean, obvaDexAd, listener, requestId, listenerType, new DnUnionSplashPreloadListener() {
                    @Override
                    public void loadSuccess(int sourceId) {
                        AdLog.log(true, "DnSplashAdNative联盟实现类 SigMob DnSplashAdNative loadSplash loadSuccess: " + sourceId);
                        loadedSource = sourceId;
                        dnSplashAdListener.loadSuccess(loadedSource);
                    }

                    @Override
                    public void loadFail(String msg) {
                        AdLog.log(true, "DnSplashAdNative联盟实现类 SigMob DnSplashAdNative loadSplash loadFail: " + msg);
                        dnSplashAdListener.loadFail(18, msg);
                    }
                });
            }
            break;
            case 15: {
                AdLog.log(true, "DnSplashAdNative联盟实现类 开始调用京东SDK开屏功能");
                // Code 15 keeps its adapter in jingdongAd, reports failures as 15 and, like code
                // 18, uses a braced block before its break.
                jingdongAd = new JdSplashAdapter();
                jingdongAd.loadSplash(activity, dataBean, obvaDexAd, listener, requestId, listenerType, new DnUnionSplashPreloadListener() {
                    @Override
                    public void loadSuccess(int sourceId) {
                        AdLog.log(true, "DnSplashAdNative联盟实现类 京东 loadSplash loadSuccess: " + sourceId);
                        loadedSource = sourceId;
                        dnSplashAdListener.loadSuccess(loadedSource);
                    }

                    @Override
                    public void loadFail(String msg) {
                        AdLog.log(true, "DnSplashAdNative联盟实现类 京东 loadSplash loadFail: " + msg);
                        dnSplashAdListener.loadFail(15, msg);
                    }
                });
            }
            // This is the last case. With no default branch, an unknown code leaves every adapter
            // field and loadedSource unchanged.
            break;
        }
    }


    /**
     * 显示开屏广告.
     *
     * @param source 开屏广告来源
     */
    public void showSplash(int source) {
        // Looks up the adapter stored by the matching loadSplash case and asks it to show. The
        // source argument normally comes from loadedSource or from the code the caller loaded
        // with. Each case logs before its null check, so a log line appears even when nothing is
        // shown.
        switch (source) {
            case 5:
                AdLog.log(true, "DnSplashAdNative联盟实现类 showSplash 广点通");
                // A null field means no load was started for this code or destroySplash already
                // cleared it. In that case the call is skipped and no listener is told.
                if (gdtAd != null) {
                    gdtAd.showSplash();
                }
                break;

            case 1:
                AdLog.log(true, "DnSplashAdNative联盟实现类 showSplash 百度");
                if (baiduAd != null) {
                    baiduAd.showSplash();
                }
                break;

            case 3:
                AdLog.log(true, "DnSplashAdNative联盟实现类 showSplash 头条");
                if (csjAd != null) {
                    csjAd.showSplash();
                }
                break;

            case 7:
                AdLog.log(true, "DnSplashAdNative联盟实现类 showSplash 科大讯飞");
                if (kdxfAd != null) {
                    kdxfAd.showSplash();
                }
                break;

            case 11:
                AdLog.log(true, "DnSplashAdNative联盟实现类 showSplash Opt广点通");
                if (optGdtAd != null) {
                    // Example: after loadSplash with ad_from 11, showSplash(11) reaches optGdtAd
                    // here. showSplash(12) would find optToutiaoAd still null and do nothing.
                    optGdtAd.showSplash();
                }
                break;

            case 12:
                AdLog.log(true, "DnSplashAdNative联盟实现类 showSplash Opt头条");
                if (optToutiaoAd != null) {
                    optToutiaoAd.showSplash();
                }
                break;

            case 17:
                AdLog.log(true, "DnSplashAdNative联盟实现类 showSplash Opt快手");
                if (optKuaishouAd != null) {
                    optKuaishouAd.showSplash();
                }
                break;

            case 16:
                AdLog.log(true, "DnSplashAdNative联盟实现类 showSplash 快手");
                if (kuaishouAd != null) {
                    kuaishouAd.showSplash();
                }
                break;
            case 18: {
                AdLog.log(true, "DnSplashAdNative联盟实现类 showSplash sigmob");
                if (sigmobAd != null) {
                    sigmobAd.showSplash();
                }
            }
            break;

            case 15: {
                AdLog.log(true, "DnSplashAdNative联盟实现类 showSplash 京东");
                if (jingdongAd != null) {
                    jingdongAd.showSplash();
                }
            }
            break;
            // Code 0 sits at the end of this switch. Case order has no effect because every case
            // breaks.
            case 0:
                AdLog.log(true, "DnSplashAdNative联盟实现类 showSplash 直客");
                if (directAd != null) {
                    directAd.showSplash();
                }
                break;
            // Codes with no case, including any value in loadedSource that is not listed above,
            // are ignored without logging.
            default:

                break;
        }
    }

    /**
     * 销毁开屏广告.
     *
     * @param source 开屏广告来源
     */
    public void destroySplash(int source) {
        // Releases the adapter for the given code and clears its field. A later showSplash with
        // that code then does nothing, and the next loadSplash starts from a fresh adapter. No
        // listener is called here.
        switch (source) {
            case 0:
                if (directAd != null) {
                    // destroy runs before the field is nulled. Swapping the two lines would call
                    // destroy on null.
                    directAd.destroy();
                    directAd = null;
                }
                break;

            case 5:
                if (gdtAd != null) {
                    gdtAd.destroy();
                    gdtAd = null;
                }
                break;

            case 1:
                if (baiduAd != null) {
                    baiduAd.destroy();
                    baiduAd = null;
                }
                break;

            case 3:
                if (csjAd != null) {
                    csjAd.destroy();
                    csjAd = null;
                }
                break;

            case 11:
                if (optGdtAd != null) {
                    optGdtAd = null;
                }
                break;

            case 12:
                if (optToutiaoAd != null) {
                    optToutiaoAd = null;
                }
                break;


            case 16:
                if (kuaishouAd != null) {
                    // The order matches the other cases, destroy first and then null, which also
                    // makes a second destroySplash(16) do nothing.
                    kuaishouAd.destroy();
                    kuaishouAd = null;
                }
                break;

            case 18: {
                if (sigmobAd != null) {
                    sigmobAd.destroy();
                    sigmobAd = null;
                }
            }
            break;
            case 15: {
                if (jingdongAd != null) {
                    // The null check means repeated destroy calls for code 15 have no effect after
                    // the first, since only the first one finds an adapter.
                    jingdongAd.destroy();
                    jingdongAd = null;
                }
            }
            // loadedSource keeps its last value after this switch, even though the adapter it
            // pointed to may now be gone. A showSplash with that value then reaches a null field
            // and does nothing.
            break;
        }

    }
}
