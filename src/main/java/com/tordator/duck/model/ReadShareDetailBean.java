/*
 * Keeps eight task detail values as private strings behind plain getters and setters. Numeric
 * values such as money_count and vday therefore arrive and leave as text, and any caller that
 * needs a number must parse it.
 */
package com.tordator.duck.model;

public class ReadShareDetailBean {

    /**
     * vget : 30
     * dget : 20
     * task_id : 6
     * money_count : 100
     * vurl : /h5/articleVideo?take_id=6&aid=1
     * ccount : 2
     * is_show : 0
     * vday : 1
     */

    private String vget;
    private String dget;
    private String task_id;
    private String money_count;
    /**
     * Holds a path like the one in the sample above, which starts with / rather than a scheme and
     * host.
     */
    private String vurl;
    private String ccount;
    /**
     * Text such as "0", so compare it as a string rather than treating it as a boolean.
     */
    private String is_show;
    private String vday;

    public String getVget() {
        return vget;
    }

    public void setVget(String vget) {
        this.vget = vget;
    }

    public String getDget() {
        return dget;
    }

    public void setDget(String dget) {
        this.dget = dget;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getMoney_count() {
        return money_count;
    }

    public void setMoney_count(String money_count) {
        this.money_count = money_count;
    }

    public String getVurl() {
        return vurl;
    }

    public void setVurl(String vurl) {
        this.vurl = vurl;
    }

    public String getCcount() {
        return ccount;
    }

    public void setCcount(String ccount) {
        this.ccount = ccount;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getVday() {
        return vday;
    }

    public void setVday(String vday) {
        this.vday = vday;
    }
}
