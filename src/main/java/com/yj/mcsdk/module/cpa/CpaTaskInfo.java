/*
 * A read-only view of one task's fields. Because it extends Serializable, an implementation can be
 * written whole only if all of its fields are serializable too. The Boolean getters return the
 * wrapper type, so they can return null where isActivity cannot. Unboxing their result without a
 * check throws on null.
 */
package com.yj.mcsdk.module.cpa;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A CPA task as the list and detail screens read it (CpaTaskInfoImpl parses one from JSON).
 */
public interface CpaTaskInfo extends Serializable {

    int getActivationTimes();

    String getActivityName();

    ArrayList<String> getCpaTaskCustomSteps();

    ArrayList<String> getCpaTaskInitialSteps();

    ArrayList<String> getCpaTaskSubmitIdentities();

    ArrayList<String> getCpaTaskSubmitStepsImageUrls();

    ArrayList<String> getCpaTaskSupplementSteps();

    int getCurrentStep();

    int getId();

    int getInitialSteps();

    int getLockedTaskId();

    String getPackageName();

    String getPriceDes();

    String getShowSignInTaskTotalPrice();

    String getSubmitScreenshotTips();

    int getSurplusCount();

    int getTaskDuration();

    String getTaskIcon();

    String getTaskIntroduce();

    String getTaskName();

    int getTaskType();

    boolean isActivity();

    Boolean isSignInTask();

    Boolean isSubmitIdentity();

    Boolean isSubmitScreenshot();

    Boolean isSupplementStep();

    Boolean isUnderway();
}
