/*
 * Read-only, Serializable description of one ASO task. It covers the promoted app and its market,
 * the price text and remaining count, the screenshot and underway flags, the locked task's id and
 * step, two timing values, and six lists of tip, step and toast texts.
 */
package com.yj.mcsdk.module.aso.list;

import com.yj.mcsdk.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public interface AsoTaskInfo extends Serializable {

    @Keep
    int getId();

    @Keep
    String getAppIcon();

    @Keep
    String getAppName();

    @Keep
    String getKeyword();

    @Keep
    String getAppMarketName();

    @Keep
    String getPriceDes();

    @Keep
    int getSurplusCount();

    /**
     * Boxed Boolean; the implementation in this package boxes a primitive, so it never returns
     * null there.
     */
    @Keep
    Boolean isScreenshot();

    @Keep
    Boolean isUnderway();

    @Keep
    int getLockedTaskId();

    @Keep
    int getCurrentStep();

    @Keep
    String getAppSize();

    @Keep
    String getMarketDownloadUrl();

    @Keep
    String getAppPkgName();

    @Keep
    String getMarketPkgName();

    @Keep
    long getTaskLockingTime();

    @Keep
    long getTaskDuration();

    @Keep
    ArrayList<String> getScreenshotToasts();

    @Keep
    ArrayList<String> getOptimizationSteps();

    @Keep
    ArrayList<String> getOptimizationToasts();

    @Keep
    ArrayList<String> getScreenshotTips();

    @Keep
    ArrayList<String> getScreenshotSteps();

    @Keep
    ArrayList<String> getScreenshotSimples();
}
