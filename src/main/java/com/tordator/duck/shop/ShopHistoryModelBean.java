/*
 * Response body of the history request, holding the list of rows.
 */
package com.tordator.duck.shop;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class ShopHistoryModelBean {
    public List<ShopHistoryBean> list;
}
