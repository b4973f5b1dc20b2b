/*
 * Carries one HTTP request's outcome back into AdRequestLoader, holding the video flags captured
 * when the request was built so parsing uses the same settings. A failed request becomes a failure
 * result, and a successful response goes to fetchAdData for parsing. Every result passes through
 * the loader, so once the loader is cancelled nothing reaches the listener.
 */
package zalverio.library.business.request;

import zalverio.library.ad.listener.AdLoadListener;

import android.text.TextUtils;

import com.ciba.http.listener.SimpleHttpListener;

class AdRequestCallback extends SimpleHttpListener {

    final AdRequestLoader loader;
    final AdLoadListener listener;
    final boolean rewardVideo;
    final boolean fullScreen;
    final boolean drawVideo;
    final boolean rewardVodDirection;
    final int rewardVodSkipTime;

    AdRequestCallback(AdRequestLoader loader, AdLoadListener listener, boolean rewardVideo, boolean fullScreen,
                      boolean drawVideo, boolean rewardVodDirection, int rewardVodSkipTime) {

        this.loader = loader;
        this.listener = listener;
        this.rewardVideo = rewardVideo;
        this.fullScreen = fullScreen;
        this.drawVideo = drawVideo;
        this.rewardVodDirection = rewardVodDirection;
        this.rewardVodSkipTime = rewardVodSkipTime;
    }

    @Override
    public void onRequestFailed(int code, String errorMsg) {//广告请求失败
        loader.notifyResult(listener, null, false, errorMsg);
    }

    @Override
    public void onRequestSuccess(String data) {//广告请求成功
        // TextUtils.isEmpty treats null and "" alike, so neither reaches the parser.
        if (TextUtils.isEmpty(data)) {
            loader.notifyResult(listener, null, false, "SponsorNet广告数据为空");
        } else {
            loader.fetchAdData(data, rewardVideo, fullScreen, drawVideo, rewardVodDirection, rewardVodSkipTime, listener);
        }
    }
}
