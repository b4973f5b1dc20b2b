/*
 * Holds one lottery entry with image and target links, and an id choosing its type.
 */
package com.dd.third_party_task_sdks.model;

public class RecreationalLotteryBean {
    public String id;
    public String img_url;
    public String target_url;
    public int tuia_id;//tuia_id ！=0 代表是推啊类型


    public boolean isTuiaType() {
        return 0 != tuia_id;
    }

}
