/*
 * Decides the main tab's button actions by matching btn_text exactly against fixed labels and by
 * checking everyday188balance.
 */
package com.tordator.duck.model;

public class MainTabActivityModelBean {

    /**
     * subtitle : 马上抢到500元
     * btn_text : 立即提现
     * everyday188balance : 10.00
     */

    public String subtitle;
    public String btn_text;
    public float everyday188balance;//>0,则为天天188类型的活动

    public boolean canWithdraw() {
        return "立即提现".equals(btn_text);
    }

    /**
     * Any balance above zero, such as 10.00, gives true; 0 or a negative value gives false.
     */
    public boolean isEveryday188Type() {
        return everyday188balance > 0;
    }

    public boolean toSection1() {
        return "去开宝箱".equals(btn_text);
    }
}
