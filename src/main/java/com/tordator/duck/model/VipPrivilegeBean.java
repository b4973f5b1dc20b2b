/*
 * Plain data holder for one privilege entry; @Keep stops code shrinking from removing it.
 */
package com.tordator.duck.model;

import android.support.annotation.Keep;

@Keep
public class VipPrivilegeBean {
    public String title;
    public String subtitle;
    public String imgUrl;
}
