/*
 * A two-step splash ad cache kept in the default SharedPreferences under welcomeADData.
 * preloadSplashAd fetches the ad JSON, saves its data string and downloads the image if it is not
 * on disk yet. hasCachedSplash parses the saved string into splashAd and loads the image from disk
 * into splashBitmap. Both methods do network or disk work in the calling thread, and the runnables
 * call them on the host executor.
 */
package com.tordator.duck.splash;

import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.ff.common.CommonUtil;
import com.ff.common.host.HostHolder;
import com.ff.common.http.HttpClient;
import com.ff.common.model.UserInfo;
import com.ff.imgloader.ImageLoader;
import com.google.gson.Gson;
import com.tordator.duck.model.HomeEntryBean;

import java.util.HashMap;

import org.json.JSONObject;

public class SplashAdManager {
    public HomeEntryBean splashAd;
    public Bitmap splashBitmap;

    public void preloadSplashAd() {
        // The request carries no parameters. A null result skips all the steps below, so the
        // previously saved ad stays in place.
        JSONObject json = HttpClient.request(HttpClient.getBaseUrl() + "/api/ad/splashAD", new HashMap<>());
        if (json != null) {
            try {
                String data = json.optString("data");
                HomeEntryBean bean = new Gson().fromJson(data, HomeEntryBean.class);//解析欢迎页广告
                // The data string is saved only if parsing did not throw. It is saved even when
                // parsing produced null, and hasCachedSplash later parses this same text.
                PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).edit().putString("welcomeADData", data).apply();//数据存到本地
                // The image is downloaded only when no local file matches the name derived from
                // the prefixed url, so a stored image is not fetched again.
                if (null != bean && !ImageLoader.isLocalFileExistWithName(ImageLoader.getFileNameFromUrl(ImageLoader.getPrefixedUrl(bean.url)))) {
                    ImageLoader.getInstance().loadImageFromDiskThenInternet(ImageLoader.getPrefixedUrl(bean.url), ImageLoader.FULL_HEIGHT, ImageLoader.FULL_HEIGHT, false);
                }
            } catch (Exception e) {
            }
        }
    }

    public boolean hasCachedSplash() {
        // Logged-out users never get a splash ad, whatever is cached.
        if (!UserInfo.isLogined()) {
            return false;
        }
        String welcomeADData = PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).getString("welcomeADData", null);
        // A missing preference gives null, and Gson returns null for null input, so splashAd is
        // null and the method returns false.
        splashAd = new Gson().fromJson(welcomeADData, HomeEntryBean.class);
        if (splashAd != null) {
            // An ad without an image url still counts as cached, and no bitmap is loaded for it.
            if (CommonUtil.isEmpty(splashAd.url)) {
                return true;
            }
            String adPath = ImageLoader.getFileNameFromUrl(ImageLoader.getPrefixedUrl(splashAd.url));

            // The image is read only from the local file named after the url. The method returns
            // true only if that file yields a bitmap.
            Bitmap bitmap = ImageLoader.getInstance().getLocalImage(adPath, ImageLoader.FULL_HEIGHT, ImageLoader.FULL_HEIGHT, false);
            if (null != bitmap) {
                splashBitmap = bitmap;
                return true;
            }
        }
        return false;
    }
}
