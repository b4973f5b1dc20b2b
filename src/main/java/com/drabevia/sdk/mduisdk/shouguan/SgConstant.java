/*
 * Mutable static addresses that start empty; ShouGuanWebActivity posts its video-task submission
 * to SUBMIT_TASK_URL.
 */
package com.drabevia.sdk.mduisdk.shouguan;

/** Addresses of the CPA (shouguan) task API; ShougunaUtil picks the test or live set. */
public class SgConstant {
    public static String USER_TASK_URL = "";
    public static String MONITOR_URL = "";
    public static String SUBMIT_TASK_URL = "";
    public static String ORDER_OK_URL = "";
}
