// Stand-in for the Mintegral ad SDK (not served on Maven Central): init records the app id and key and succeeds.
package com.mintegral.msdk;

import android.content.Context;

import com.mintegral.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

import stubs.sdk.AdStub;

public class MIntegralSDK {
    private Map<String, String> config;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configMap, Context context, final SDKInitStatusListener listener) {
        config = configMap;
        if (listener != null) {
            AdStub.post(listener::onInitSuccess);
        }
    }
}
