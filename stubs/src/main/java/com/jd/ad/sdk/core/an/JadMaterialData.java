// Stand-in for the JD (JadYun) ad SDK (not served on Maven Central): the material of a self-render placeholder ad.
package com.jd.ad.sdk.core.an;

import java.util.ArrayList;
import java.util.List;

public class JadMaterialData {
    public String getAdTitle() {
        return "AD";
    }

    public String getAdDescription() {
        return "AD";
    }

    public List<String> getAdImages() {
        return new ArrayList<>();
    }
}
