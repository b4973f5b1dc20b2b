/*
 * Holds one third-party task entry for display, with text, links, an icon, optional tags and tips,
 * and an integer type that the boolean methods test against fixed codes.
 */
package com.dd.third_party_task_sdks.model;

import com.ff.common.CommonUtil;

public class ThirdPartyTaskBean {

    public  String name, link_url, icon_url, entry_text;
    /**
     * Codes in use are 0 and 4 and 8 through 18, each matched by exactly one method below; any
     * other value matches none.
     */
    public int type;
    public String tag1, tag2, tips, title;


    public boolean isBigBirdHead(){
        return 4 == type;
    }

    public boolean isCategory(){
        return type == 0;
    }

    public boolean isXianWan(){
        return 8 == type;
    }
    public boolean isJuxiangwan(){
        return 9 == type;
    }
    public boolean isQsduihuan(){
        return 10 == type;
    }
    public boolean isMD(){
        return 11 == type;
    }
    public boolean isMD_CPA(){
        return 12 == type;
    }
    public boolean isMD_NEWS(){
        return 17 == type;
    }
    public boolean isMoKu(){
        return 18 == type;
    }


    public boolean isDdzGame(){
        return 14 == type;
    }

    public boolean isMiniProgram(){
        return 16 == type;
    }

    public boolean isWebview(){
        return 15 == type;
    }

    public boolean isMoFang(){
        return 13 == type;
    }


    /**
     * The tag and tips checks rely on CommonUtil.isEmpty, so their null handling follows that
     * helper.
     */
    public boolean haveTag1() {
        return !CommonUtil.isEmpty(tag1);
    }

    public boolean haveTag2() {
        return !CommonUtil.isEmpty(tag2);
    }

    public boolean haveTips() {
        return !CommonUtil.isEmpty(tips);
    }

}
