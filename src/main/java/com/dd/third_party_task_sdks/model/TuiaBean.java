/*
 * Carries an error code, an image link and a click link, all strings.
 */
package com.dd.third_party_task_sdks.model;

public class TuiaBean {

    public String error_code;
    public String img_url;
    public String click_url;

}
