/*
 * Sends one ad request and turns the response into a NativeAd for an AdLoadListener. requestAd
 * builds parameters from AdRequestParams plus optional orientation, size and IDs. It sends them as
 * a plain GET for URLs with one fixed host prefix; other URLs get a signed, encoded and
 * Base64-wrapped POST body. AdRequestCallback then calls fetchAdData or notifyResult. cancel()
 * sets a flag that mutes every later notifyResult and drops the HTTP client.
 */
package zalverio.library.business.request;

import zalverio.library.ad.IAdHttp;
import zalverio.library.ad.listener.AdLoadListener;
import zalverio.library.config.AdmAdConfig;
import zalverio.library.core.AdRequestParams;
import zalverio.library.core.AdSdkContext;
import zalverio.library.nativead.NativeAd;
import zalverio.library.http.HttpFactory;
import zalverio.library.utils.AdJsonParser;
import zalverio.library.utils.codec.ParamsEncoder;

import android.text.TextUtils;
import android.util.Base64;

import com.ciba.common.iinterface.IExtFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @ClassName AdRequestLoader
 * @Desciption 广告请求加载器，负责执行广告请求和数据解析流程
 */
public class AdRequestLoader {

    private IAdHttp httpClient;
    /**
     * Only cancel() sets this, and nothing resets it, so a cancelled loader never delivers another
     * result.
     */
    private boolean cancelled;

    public AdRequestLoader() {

        httpClient = HttpFactory.getInstance().createHttp();
    }

    /**
     * @Description 请求广告
     * @Param url 请求url
     */
    public void requestAd(String url, boolean isRewardVideo, boolean isFullScreenVideo, boolean isDrawVideo,
                          boolean rewardVodDirection, int adWidth, int adHeight, int rewardVodSkipTime,
                          String adId, String posId, AdLoadListener listener) {
        // Fails early if the config is not initialised, after cancel() has cleared the client, or
        // for a null URL.
        if ((!AdmAdConfig.getInstance().isInit()) || httpClient == null || url == null) {
            notifyResult(listener, null, false, "");
            return;
        }

        AdRequestCallback adRequestCallback = new AdRequestCallback(this, listener, isRewardVideo, isFullScreenVideo, isDrawVideo, rewardVodDirection, rewardVodSkipTime);

        Map params = AdRequestParams.getInstance().buildAdParams();

        if (rewardVodDirection) {
            params.put("orientation", "1");
        }

        // Both sides must be positive, so 640x0 sends neither value.
        if (adWidth > 0 && adHeight > 0) {
            params.put("adwidth", adWidth + "");
            params.put("adheight", adHeight + "");
        }

        // adId is sent under the key posid and posId under uniqueid.
        if (!TextUtils.isEmpty(adId)) {
            params.put("posid", adId);
        }

        if (!TextUtils.isEmpty(posId)) {
            params.put("uniqueid", posId);
        }

        // URLs with this prefix get the plain parameters by GET; every other URL takes the signed
        // POST path below.
        if (url.startsWith("http://ax.sponsornet.example")) {
            httpClient.getAd(url, params, adRequestCallback);
        } else {
            Map paramMap = new HashMap(2);
            boolean isB64 = false;
            try {
                // The sign is the MD5 of the timestamp string followed by the app secret, so time
                // 1000 with secret s hashes "1000s". It is empty when no extension function is
                // registered.
                long currentTimeMillis = System.currentTimeMillis();
                params.put("appid", AdRequestParams.getInstance().getAppId());
                params.put("", currentTimeMillis + "");
                IExtFunction function = AdSdkContext.getInstance().getAdFunction();
                params.put("sign", function != null ? function.md5(currentTimeMillis + AdRequestParams.getInstance().getAppSecret()) : "");

                // The parameters become JSON, then UTF-8 bytes, then Base64 without line breaks,
                // then go through ParamsEncoder. The encoder's JSON result is Base64-encoded again
                // into the json field.
                JSONObject jsonObject = ParamsEncoder.encode(Base64.encodeToString(new JSONObject(params).toString().getBytes("utf-8"), Base64.NO_WRAP));
                if (jsonObject != null) {
                    paramMap.put("", "2");
                    paramMap.put("json", Base64.encodeToString(jsonObject.toString().getBytes("utf-8"), Base64.NO_WRAP));
                    isB64 = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An exception or a null encoder result leaves isB64 false, so nothing is sent and the
            // listener gets a failure.
            if (!isB64 || paramMap.isEmpty()) {
                notifyResult(listener, null, false, "SponsorNet广告参数准备时发生异常");
                return;
            }
            httpClient.post(url, paramMap, adRequestCallback);
        }
    }

    /**
     * The parsed ad is accepted if it has any non-empty title, content, image URL, ad ID or
     * developer, or any non-empty click-tracking, exposure-tracking or permission list. A null
     * parse result fails with an empty message.
     */
    final void fetchAdData(String data, final boolean isRewardVideo, final boolean isFullScreenVideo,
                           boolean isDrawVideo, boolean rewardVodDirection, int rewardVodSkipTime,
                           final AdLoadListener listener) {

        NativeAd nativeAd = AdJsonParser.parse(data, isRewardVideo, isFullScreenVideo, isDrawVideo, rewardVodDirection, rewardVodSkipTime);
        if (nativeAd != null) {
            if (!(TextUtils.isEmpty(nativeAd.getTitle())) || !(TextUtils.isEmpty(nativeAd.getContent())) || !(TextUtils.isEmpty(nativeAd.getImageUrl())) ||
                    !(TextUtils.isEmpty(nativeAd.getAdId())) || !(TextUtils.isEmpty(nativeAd.getDeveloper())) || !(nativeAd.isListEmpty(nativeAd
                    .getClickTrackingUrls())) || !(nativeAd.isListEmpty(nativeAd.getExposureTrackingUrls())) || !(nativeAd.isListEmpty(nativeAd
                    .getPermissions()))) {
                notifyResult(listener, nativeAd, true, null);
            } else {
                notifyResult(listener, null, false, "无效的广告数据，需要的重要广告素材（标题、图片、落地页等）均为空");
            }
        } else {
            notifyResult(listener, null, false, "");
        }
    }

    /**
     * All results end here. Success needs both the flag and a non-null ad; otherwise onFailed gets
     * the message, which may be null or empty.
     */
    final void notifyResult(AdLoadListener adLoadListener, NativeAd nativeAd, boolean success, String errorMsg) {
        if ((adLoadListener == null) || (this.cancelled)) {
            return;
        } else if (success && nativeAd != null) {
            adLoadListener.onSuccess(nativeAd);
        } else {
            adLoadListener.onFailed(errorMsg);
        }

    }

    /**
     * The flag is set before in-flight calls are cancelled, so any callback that arrives
     * afterwards is dropped. With the client nulled, later requestAd calls end silently at the
     * first check.
     */
    public void cancel() {

        this.cancelled = true;
        if (this.httpClient != null) {
            this.httpClient.cancelAll();
            this.httpClient = null;
        }

    }
}
