/*
 * Routes a native feed-ad request to source-specific loaders by the ad_from value of each returned
 * data bean, then gathers their results. excute unpacks the request and dispatches either one ad
 * (single path) or a multi-ad request split across beans. The loaders report back through
 * onFeedScuccess, onFeedError and onErrorInformation on this same object, which is passed as
 * element [3] of every dispatch array. On the multi-ad path, successCount and errorCount are
 * counted against requestCount, and the listener gets the collected list once their sum reaches
 * it. On the single-ad path, each failure moves on to the next bean until the list runs out.
 */
package com.obvadex.reward.bi;

import android.content.Context;

import com.obvadex.ad.base.AdCallbackHandler;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.feed.GdtNativeAdLoader;
import com.obvadex.ad.feed.JdNativeAdExecutor;
import com.obvadex.ad.feed.KsNativeAdExecutor;
import com.obvadex.ad.feed.ZkNativeAdLoader;
import com.obvadex.ad.util.AdLog;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader extends AdCallbackHandler implements DnAdTransferCallBack {

  private Object[] params;
  private Context context = null;
  /**
   * Grows by the errCode passed to onFeedError, not by one.
   */
  private int errorCount;
  private ObvaDexAD obvaDexAd = null;
  private String posId;
  /**
   * Number of ads asked for, taken from obvaDexAd.getCount(). The request is complete when
   * successCount plus errorCount equals it.
   */
  private int requestCount;
  private int successCount;
  private NewAdInfo adInfo;
  private ObvaDexAdNative.ObvaDexNativesListener listener;
  /**
   * Ads collected so far on the multi-ad path, handed to listener.Success as a whole.
   */
  private List<ObvaDexAdNativeData> adList = new ArrayList<>();


  /**
   * params holds [0] Context, [1] ObvaDexAD, [2] NewAdInfo, [3] listener, [4] posId. Work happens
   * only when [3] is a ObvaDexNativesListener. Cast or index errors are caught and only printed.
   */
  @Override
  public void excute(String methodName, Object params) {
    super.excute(methodName, params);
    try {
      this.params = (Object[]) params;
      context = (Context) this.params[0];
      obvaDexAd = (ObvaDexAD) this.params[1];
      adInfo = (NewAdInfo) this.params[2];
      posId = (String) this.params[4];
      // A listener of any other type leaves the fields set but dispatches nothing, and no failure
      // is reported.
      if (this.params[3] instanceof ObvaDexAdNative.ObvaDexNativesListener) {
        requestCount = obvaDexAd.getCount();
        listener = (ObvaDexAdNative.ObvaDexNativesListener) this.params[3];
        AdLog.info("自渲染信息流广告 请求数量:" + requestCount);
        //判断是否大于1
        if (requestCount > 1) {//请求广告大于1
          int lisSize = adInfo.getData().size();
          if (lisSize > 0) {
            // Only the first bean's source picks the branch. Source values other than 0, 5, 15 and
            // 16 fall through the switch with no dispatch.
            int adFrom = adInfo.getData().get(0).getAd_from();
            //执行多条自渲染信息流广告逻辑
            switch (adFrom) {
              case 0:  //直客
                // Both branches start the direct-client loader on bean 0 for exactly one ad. The
                // else branch also splits the rest of the request off to bean 1.
                if (lisSize == 1) {
                  AdLog.log(true, "执行自渲染信息流广告 ZK listSize 为 1");
                  ObvaDexDispatcher
                      .dispatcher(ZkNativeAdLoader.class, new Object[]{this.context, obvaDexAd,
                          adInfo.getData(), this, 0, listener, posId, 1, 2});
                } else {
                  AdLog.log(true, "执行自渲染信息流广告 ZK listSize 大于1");
                  ObvaDexDispatcher
                      .dispatcher(ZkNativeAdLoader.class, new Object[]{this.context, obvaDexAd,
                          adInfo.getData(),
                          this, 0, listener, posId, 1, 2});
                  if (requestCount > 1 && lisSize > 1) {
                    AdLog.log(true, "执行自渲染信息流广告 ZK:");
                    int adFromTemp = adInfo.getData().get(1).getAd_from();
                    // Bean 1 is asked for the remaining requestCount - 1 ads. For example,
                    // requestCount 4 gives 1 ad from the direct-client loader and 3 from bean 1's
                    // source. A bean 1 source other than 5, 15 or 16 is not dispatched.
                    Object[] objects = new Object[]{this.context, obvaDexAd, adInfo.getData(), this,
                        1,
                        listener, posId, requestCount - 1, 2};
                    if (adFromTemp == 5) {//优量汇
                      AdLog.log(true, "执行自渲染信息流广告 GDT:");
                      ObvaDexDispatcher.dispatcher(GdtNativeAdLoader.class, objects);
                    } else if (adFromTemp == 15) {//京东
                      AdLog.log(true, "执行自渲染信息流广告 JD:");
                      ObvaDexDispatcher.dispatcher(JdNativeAdExecutor.class, objects);
                    } else if (adFromTemp == 16) {//快手
                      AdLog.log(true, "执行自渲染信息流广告 KS:");
                      ObvaDexDispatcher.dispatcher(KsNativeAdExecutor.class, objects);
                    }
                  }
                }
                break;
              case 5:  //优量汇
                AdLog.log(true, "执行自渲染信息流广告 GDT:");
                // A non-direct first source takes the whole request of requestCount ads, starting
                // from bean 0.
                ObvaDexDispatcher
                    .dispatcher(GdtNativeAdLoader.class, new Object[]{this.context, obvaDexAd,
                        adInfo.getData(), this, 0, listener, posId, requestCount, 2});
                break;
              case 15:  //京东
                AdLog.log(true, "执行自渲染信息流广告 JD:");
                ObvaDexDispatcher
                    .dispatcher(JdNativeAdExecutor.class, new Object[]{this.context, obvaDexAd,
                        adInfo.getData(), this, 0, listener, posId, requestCount, 2});
                break;
              case 16:  //快手
                AdLog.log(true, "执行自渲染信息流广告 KS:");
                ObvaDexDispatcher
                    .dispatcher(KsNativeAdExecutor.class, new Object[]{this.context, obvaDexAd,
                        adInfo.getData(), this, 0, listener, posId, requestCount, 2});
                break;
            }
          } else {
            // An empty bean list fails at once and nothing is dispatched.
            if (listener != null) {
              listener.OnFailed("SDK服务器返回的数据列表数据为空!");
            }
          }
        } else { //是单个信息流数据
          if (adInfo.getData().size() > 0) {
            int ad_from = adInfo.getData().get(0).getAd_from();
            // Single-ad path: start at bean 0, fetch one ad, last element 1. onErrorInformation
            // rebuilds the same layout for the fallback beans.
            Object[] objects = new Object[]{context, obvaDexAd, adInfo.getData(), this, 0, listener,
                posId, 1, 1};
            switch (ad_from) {
              case 0:  //直客
                AdLog.log(true, "执行自渲染信息流广告 直客:");
                ObvaDexDispatcher.dispatcher(ZkNativeAdLoader.class, objects);
                break;
              case 5:  //优量汇
                AdLog.log(true, "执行自渲染信息流广告 广点通:");
                ObvaDexDispatcher.dispatcher(GdtNativeAdLoader.class, objects);
                break;
              case 15:  //京东
                AdLog.log(true, "执行自渲染信息流广告 京东:");
                ObvaDexDispatcher.dispatcher(JdNativeAdExecutor.class, objects);
                break;
              case 16:  //快手
                AdLog.log(true, "执行自渲染信息流广告 快手:");
                ObvaDexDispatcher.dispatcher(KsNativeAdExecutor.class, objects);
                break;
              default:
                // An unknown first source is treated as a failure of bean 0, so onErrorInformation
                // moves on to bean 1 if there is one.
                onErrorInformation(adInfo.getData(), 0, 10004, "SDK服务器相应超时!", posId);
                break;
            }
          } else {
            if (listener != null) {
              listener.OnFailed("SDK服务器返回的数据列表数据为空!");
            }
          }
        }
      }
    } catch (Throwable t) {
      // No listener callback is made from this catch.
      t.printStackTrace();
    }
  }

  /**
   * 执行信息流广告 如果失败,指定下一条执行
   */
  @Override
  public void onErrorInformation(List<NewAdInfo.DataBean> beans, int excuteNumber, int errCode,
      String errMsg, String posId) {
    AdLog.log(true, "onErrorInformation errmsg:" + errMsg + " position: " + excuteNumber);
    try {
      //判断下一条数据存不存在,存在执行下一条
      if (excuteNumber < beans.size() - 1) {
        Object[] objects = new Object[]{context, obvaDexAd, beans, this, excuteNumber + 1,
            listener, posId, 1, 1};
        int ad_from = beans.get(excuteNumber + 1).getAd_from();
        switch (ad_from) {
          case 0:  //直客
            AdLog.log(true, "excute onErrorInformation ZK");
            ObvaDexDispatcher.dispatcher(ZkNativeAdLoader.class, objects);
            break;
          case 5:  //广点通
            AdLog.log(true, "excute onErrorInformation GDT");
            ObvaDexDispatcher.dispatcher(GdtNativeAdLoader.class, objects);
            break;
          case 15:  //京东
            AdLog.log(true, "excute onErrorInformation JD");
            ObvaDexDispatcher.dispatcher(JdNativeAdExecutor.class, objects);
            break;
          case 16:  //快手
            AdLog.log(true, "excute onErrorInformation KS");
            ObvaDexDispatcher.dispatcher(KsNativeAdExecutor.class, objects);
            break;
          default:
            // Unknown source values are skipped by recursing with the next index, carrying the
            // same error code and message.
            onErrorInformation(beans, excuteNumber + 1, errCode, errMsg, posId);
            break;
        }
      } else {
        // The final failure is posted through the shared AdConfig handler rather than called
        // directly, so the listener callback runs on that handler's thread.
        AdConfig.getInstance().handler.post(new Runnable() {
          @Override
          public void run() {

            listener.OnFailed("暂时没有获取到合适的广告，请稍后再试!");
          }
        });
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }


  @Override
  public void onFeedScuccess(ObvaDexAdNativeData data) {
    try {
      // Each success counts toward the completion check. The list is delivered only once every
      // requested ad is accounted for; for example, requestCount 3 needs reports adding up to 3.
      successCount++;
      adList.add(data);
      if (requestCount == (successCount + errorCount)) {
        listener.Success(adList);
        AdLog.log(true, "onScuccess: count success");
      } else {
        AdLog.log(true, "onScuccess:  count is not  waitting...");
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override
  public void onFeedError(int errCode, String errMsg) {
    AdLog.error(
        "信息流自渲染请求多条数据时候，没有返回规定的条数1: errMsg:" + errMsg);
    try {

      // errCode is counted as a number of missing ads. With requestCount 3, one earlier success
      // and errCode 2, the sum reaches 3 and the single collected ad is delivered.
      errorCount += errCode;
      if (requestCount == (successCount + errorCount)) {
        // Success is used if any ad arrived; OnFailed is used only when the whole request produced
        // none.
        if (adList.size() != 0) {
          AdLog.log(true, "onError: count success");
          listener.Success(adList);
        } else {
          listener.OnFailed(errMsg);
        }
      } else {
        AdLog.log(true, "onScuccess:  count is not  waitting...");
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }
}
