/*
 * Holds one sign-in task read from a JSON object. The constructor logs the whole object, passes it
 * to JsonBinder to fill the fields marked with @JsonField, and then copies the
 * CPATaskSingInConfigs array into a list of strings by hand. The getters return these values as
 * loaded, and toString prints all of them.
 */
package com.yj.mcsdk.module.sign;

import com.yj.mcsdk.annotation.JsonField;
import com.yj.mcsdk.util.JsonBinder;
import com.yj.mcsdk.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignTaskInfoImpl implements SignTaskInfo {

    //任务主键
    @JsonField("ID")
    private int id;
    //任务ICON地址
    @JsonField("TaskIcon")
    private String taskIcon;
    //任务名称
    @JsonField("TaskName")
    private String taskName;
    //任务介绍
    @JsonField("TaskIntroduce")
    private String taskIntroduce;
    //初始步数
    @JsonField("InitialSteps")
    private int initialSteps;
    //所需空间
    @JsonField("PackageSize")
    private String packageSize;
    //APK下载地址
    @JsonField("SignInApkUrl")
    private String signInApkUrl;
    //包名
    @JsonField("SignInApkPackageName")
    private String signInApkPackageName;

    //任务配置集合
    private ArrayList<String> cpaTaskSingInConfigs = new ArrayList<>();

    //当前签到配置（JSON 字符串）
    @JsonField("CurrentSignInConfig")
    private String currentSignInConfig;

    //循环入成员变量
    public SignTaskInfoImpl(JSONObject jsonObject) {
        // The full JSON is written to the log before any field is read.
        Logger.log(jsonObject.toString());
        JsonBinder.fillFields(jsonObject, this);

        // This key has no @JsonField, so it is read by hand. If it is absent or not an array, the
        // list stays empty.
        JSONArray cpaTaskSingInConfig = jsonObject.optJSONArray("CPATaskSingInConfigs");
        if (cpaTaskSingInConfig != null) {
            fillCpaConfigs(cpaTaskSingInConfigs, cpaTaskSingInConfig);
        }
    }

    //填充配置
    private void fillCpaConfigs(ArrayList<String> cpaTaskSingInConfigs, JSONArray cpaTaskSingInConfig) {
        // Entries are read with optString, so each one is stored as a string whatever its JSON
        // type, and an array of n entries appends n strings in array order.
        int leng = cpaTaskSingInConfig.length();
        for (int i = 0; i < leng; i++) {
            cpaTaskSingInConfigs.add(cpaTaskSingInConfig.optString(i));
        }
    }

    @Override
    public ArrayList<String> getCpaTaskSingInConfigs() {
        // Returns the object's own list rather than a copy, so a caller's changes show up here. It
        // is never null, because the field starts as an empty list even when the key is missing.
        return cpaTaskSingInConfigs;
    }

    @Override
    public String getCurrentSignInConfig() {
        // Raw JSON text; both sign adapters parse it and read its ShowReward key for the price
        // label.
        return currentSignInConfig;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getInitialSteps() {
        return initialSteps;
    }

    @Override
    public String getPackageSize() {
        return packageSize;
    }

    @Override
    public String getSignInApkPackageName() {
        return signInApkPackageName;
    }

    @Override
    public String getSignInApkUrl() {
        return signInApkUrl;
    }

    @Override
    public String getTaskIcon() {
        return taskIcon;
    }

    @Override
    public String getTaskIntroduce() {
        return taskIntroduce;
    }

    @Override
    public String getTaskName() {
        return taskName;
    }


    @Override
    public String toString() {
        // The config list prints in ArrayList string form, bracketed and comma separated.
        return "CpaTaskInfoImpl{" +
                "id=" + id +
                ", taskIcon='" + taskIcon + '\'' +
                ", taskName='" + taskName + '\'' +
                ", initialSteps='" + initialSteps + '\'' +
                ", taskIntroduce='" + taskIntroduce + '\'' +
                ", signInApkUrl='" + signInApkUrl + '\'' +
                ", signInApkPackageName='" + signInApkPackageName + '\'' +
                ", packageSize='" + packageSize + '\'' +
                ", cpaTaskSingInConfigs='" + cpaTaskSingInConfigs + '\'' +
                ", currentSignInConfig='" + currentSignInConfig + '\'' +
                '}';
    }
}
