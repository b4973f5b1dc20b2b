/*
 * Shop response: the commodity list plus the avatar, nickname and balance shown in the header.
 */
package com.tordator.duck.shop;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class ShopModelBean {
    public List<CommodityBean> list;
    public String avatar;
    public long balance;
    public String nickname;
}
