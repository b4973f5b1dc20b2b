package com.tordator.duck.shop;

import android.support.annotation.Keep;

@Keep
public class CommodityExchangeResultModelBean {
    public int state;//状态 1为成功 2为失败 其他为处理中

    public String redeem_code;//兑换码 仅在成功时展示

    public String msg;//结果提示

    public String target_account;//兑换账户

    /**
     * Any state other than 1 or 2, such as 0, is shown as processing.
     */
    public boolean isFail() {
        return state == 2;
    }

    public boolean isSuccess() {
        return state == 1;
    }
}
