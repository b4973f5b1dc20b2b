/*
 * Read-only view of a sign-in task, Serializable so it can be written whole by Java serialization.
 */
package com.yj.mcsdk.module.sign;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A sign-in task as the list and detail screens read it (SignTaskInfoImpl parses one from JSON).
 */
public interface SignTaskInfo extends Serializable {

    /**
     * The concrete ArrayList return type means implementations must keep their configs in an
     * ArrayList.
     */
    ArrayList<String> getCpaTaskSingInConfigs();

    String getCurrentSignInConfig();

    int getId();

    int getInitialSteps();

    String getPackageSize();

    String getSignInApkPackageName();

    String getSignInApkUrl();

    String getTaskIcon();

    String getTaskIntroduce();

    String getTaskName();
}
