/*
 * Holds one message for the full list: display text, a read flag, an id and an entry target to
 * open.
 */
package com.tordator.duck.model;

public class MsgFullBean {
    public String icon;
    public String time;
    public String subtitle;
    public String title;
    public boolean read;
    public HomeEntryBean entryBean;
    public String id;
}
