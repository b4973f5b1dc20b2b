/*
 * Read-only, Serializable view of one banner ad: its id, advertiser, title, image and target URL,
 * URL category, and amount values.
 */
package com.yj.mcsdk.module.ad;

import com.yj.mcsdk.annotation.Keep;

import java.io.Serializable;

public interface AdInfo extends Serializable {
    @Keep
    int getId();

    @Keep
    String getAdCompany();

    @Keep
    String getAdTitle();

    @Keep
    String getImageUrl();

    @Keep
    String getAdUrl();

    @Keep
    int getUrlCategory();

    @Keep
    double getAmount();

    @Keep
    String getShowAmount();

}
