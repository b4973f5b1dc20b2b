// Stand-in for the ADSuyi ad SDK (not served on Maven Central): one received native ad.
package cn.admobiletop.adsuyi.ad.data;

import cn.admobiletop.adsuyi.ad.listener.ADSuyiNativeAdListener;

public class ADSuyiNativeAdInfo {
    protected ADSuyiNativeAdListener listener;

    protected ADSuyiNativeAdInfo(ADSuyiNativeAdListener listener) {
        this.listener = listener;
    }
}
