/*
 * Data holder for one CPL task card: user and reward texts, button and tip text, images and the
 * entry bean it links to. @Keep stops shrinking from renaming or dropping its fields.
 */
package com.tordator.duck.home;

import android.support.annotation.Keep;

import com.tordator.duck.model.HomeEntryBean;

@Keep
public class CplTaskBean {
    public String avatar;//头像
    public String btn_text;
    public HomeEntryBean entryBean;
    public String logo_app;
    public String nickname;//昵称
    public String reward;
    public String subtitle;
    public String tips;
    public String title;
    public String user_reward;
}
