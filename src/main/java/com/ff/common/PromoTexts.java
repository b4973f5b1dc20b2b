/*
 * Fixed promotional share messages, kept as a public string array.
 */
package com.ff.common;

public class PromoTexts {
    public static final String promoTexts[] = {
            "每天解锁就能赚零花钱啦，我已累积收入132元，快去喊朋友一起赚钱吧~",
            "手机没话费怎么办？下载滑板鸭，每个月50元话费滑板鸭送！",
            "您的好友给您发了一个红包，请注意查收，下载滑板鸭即可领取~"

    };

}
