/*
 * Shop item as parsed from the server, with two checks used to decide whether it can be exchanged.
 */
package com.tordator.duck.shop;

import android.support.annotation.Keep;

import com.ff.common.CommonUtil;

@Keep
public class CommodityBean {
    public String id;
    public String title;//商品标题
    public long price;
    public String img;//商品图片url
    public int remain;//商品每日可兑剩余量
    public int exchanged;//商品累积成功兑换件数

    public String explain;//商品介绍，可能是多行

    public String needed_param_hint;//兑换时提交的参数提示，如果为空则不需要填参数
    public boolean neededParam() {
        return !CommonUtil.isEmpty(needed_param_hint);
    }

    /**
     * A zero or negative remain counts as sold out today.
     */
    public boolean remaining() {
        return remain > 0;
    }
}
