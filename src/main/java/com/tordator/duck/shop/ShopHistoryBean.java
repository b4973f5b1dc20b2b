/*
 * One exchange history row as parsed from the server; @Keep stops code shrinking from removing or
 * renaming its members.
 */
package com.tordator.duck.shop;

import android.support.annotation.Keep;

@Keep
public class ShopHistoryBean {
    public String title;
    public String expend;
    public String time_stamp;
    public String img;
    public int state;//1:成功 2:失败 其他:处理中
    public String redeem_code;
    public String target_account;// 兑换账户

    /**
     * Only 2 counts as failed and only 1 as success; 0 or any other value is shown as processing.
     */
    public boolean isFail() {
        return state == 2;
    }

    public boolean isSuccess() {
        return state == 1;
    }
}
