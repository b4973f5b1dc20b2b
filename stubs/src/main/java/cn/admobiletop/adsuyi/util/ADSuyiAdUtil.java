// Stand-in for the ADSuyi ad SDK (not served on Maven Central): ad info helpers (a placeholder ad is never released while shown).
package cn.admobiletop.adsuyi.util;

import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeAdInfo;

public class ADSuyiAdUtil {
    public static boolean adInfoIsRelease(ADSuyiNativeAdInfo adInfo) {
        return adInfo == null;
    }
}
