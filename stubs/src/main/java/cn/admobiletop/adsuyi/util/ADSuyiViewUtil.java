// Stand-in for the ADSuyi ad SDK (not served on Maven Central): view helpers.
package cn.admobiletop.adsuyi.util;

import android.view.View;
import android.view.ViewGroup;

import stubs.sdk.AdStub;

public class ADSuyiViewUtil {
    public static void addAdViewToAdContainer(ViewGroup container, View adView) {
        if (container != null && adView != null) {
            AdStub.show(container, adView);
        }
    }
}
