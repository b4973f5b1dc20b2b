/*
 * Holds one category entry; a null url marks BDMSSP type.
 */
package com.dd.third_party_task_sdks.model;

public class BDMSSPCategoryBean {
    public int id;
    public String name;
    public String url;

    public boolean isBDMSSPType() {
        return null == url;
    }
}
