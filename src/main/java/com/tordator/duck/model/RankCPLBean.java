/*
 * Holds one rank row for display: position, icon, title, subtitle and reward, all as strings.
 */
package com.tordator.duck.model;

public class RankCPLBean {
    public String serial_number;
    public String icon;
    public String title;
    public String sub_title;
    public String reward;
}
