/*
 * Holds one CPA task parsed from a JSON object. The constructor logs the raw JSON, lets
 * JsonBinder.fillFields set the @JsonField fields, then copies five JSON string arrays into lists.
 * getCurrentStep derives the step to show from the locked-task fields, and toString prints every
 * field for logging.
 */
package com.yj.mcsdk.module.cpa;

import com.yj.mcsdk.annotation.JsonField;
import com.yj.mcsdk.module.sign.detail.task.SignTaskStep;
import com.yj.mcsdk.util.JsonBinder;
import com.yj.mcsdk.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("all")
public class CpaTaskInfoImpl implements CpaTaskInfo {
    /**
     * Each annotation value is the JSON key for its field, which can differ from the field name,
     * e.g. ShowPrice for priceDes.
     */
    @JsonField("ID")
    private int id;
    /**
     * Id of the task this one is locked to. getCurrentStep compares it with id, and
     * CpaTaskItem.findTaskById looks it up, treating 0 or less as none.
     */
    @JsonField("LockedTaskId")
    private int lockedTaskId;
    @JsonField("LockedTaskCurrentStep")
    private int lockedTaskCurrentStep;
    @JsonField("TaskIcon")
    private String taskIcon;
    @JsonField("TaskName")
    private String taskName;
    @JsonField("TaskType")
    private int taskType;
    @JsonField("ShowPrice")
    private String priceDes;
    @JsonField("SurplusCount")
    private int surplusCount;
    /**
     * Read by getCurrentStep and exposed as isUnderway. The list filters keep tasks whose app is
     * installed only while this is true.
     */
    @JsonField("IsUnderway")
    private boolean underway;
    @JsonField("IsSignInTask")
    private boolean signInTask;
    @JsonField("ShowSignInTaskTotalPrice")
    private String showSignInTaskTotalPrice;
    @JsonField("IsSubmitIdentity")
    private boolean submitIdentity;
    @JsonField("IsSubmitScreenshot")
    private boolean submitScreenshot;
    @JsonField("SubmitScreenshotTips")
    private String submitScreenshotTips;
    @JsonField("PackageName")
    private String packageName;
    @JsonField("TaskIntroduce")
    private String taskIntroduce;
    @JsonField("TaskDuration")
    private int taskDuration;
    @JsonField("ActivationTimes")
    private int activationTimes;
    @JsonField("InitialSteps")
    private int initialSteps;
    @JsonField("IsSupplementStep")
    private boolean supplementStep;
    /**
     * The list fields have no annotation and are filled by jsonArray2arrayList. They start empty,
     * so a missing key leaves an empty list rather than null.
     */
    private ArrayList<String> cpaTaskInitialSteps = new ArrayList<>();
    private ArrayList<String> cpaTaskCustomSteps = new ArrayList<>();
    private ArrayList<String> cpaTaskSupplementSteps = new ArrayList<>();
    private ArrayList<String> cpaTaskSubmitIdentities = new ArrayList<>();
    private ArrayList<String> cpaTaskSubmitStepsImageUrls = new ArrayList<>();

    @JsonField("ActivityName")
    private String activityName;
    @JsonField("IsActivity")
    private boolean activity;

    public CpaTaskInfoImpl(JSONObject source) {
        Logger.log(source.toString());

        // This runs before the array copies. The list fields are already set up at this point,
        // because field initialisers run before the constructor body.
        JsonBinder.fillFields(source, this);

        jsonArray2arrayList(source, "CPATaskInitialSteps", cpaTaskInitialSteps);
        jsonArray2arrayList(source, "CPATaskCustomSteps", cpaTaskCustomSteps);
        jsonArray2arrayList(source, "CPATaskSupplementSteps", cpaTaskSupplementSteps);
        jsonArray2arrayList(source, "CPATaskSubmitIdentities", cpaTaskSubmitIdentities);
        jsonArray2arrayList(source, "CPATaskSubmitStepsImageUrls", cpaTaskSubmitStepsImageUrls);
    }

    private void jsonArray2arrayList(JSONObject source, String key, ArrayList<String> cpaTaskInitialSteps) {
        // optJSONArray gives null when the key is missing or its value is not an array, and the
        // list is then left as it was.
        JSONArray array = source.optJSONArray(key);
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            // Appends rather than replaces, so calling this twice for the same list would
            // duplicate entries. Each element is stored through optString.
            cpaTaskInitialSteps.add(array.optString(i));
        }
    }


    private static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    private static int hash(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public int getActivationTimes() {
        return activationTimes;
    }

    @Override
    public String getActivityName() {
        return activityName;
    }

    /**
     * The list getters return the stored lists themselves, so changes made by a caller show in
     * this object.
     */
    @Override
    public ArrayList<String> getCpaTaskCustomSteps() {
        return cpaTaskCustomSteps;
    }

    @Override
    public ArrayList<String> getCpaTaskInitialSteps() {
        return cpaTaskInitialSteps;
    }

    @Override
    public ArrayList<String> getCpaTaskSubmitIdentities() {
        return cpaTaskSubmitIdentities;
    }

    @Override
    public ArrayList<String> getCpaTaskSubmitStepsImageUrls() {
        return cpaTaskSubmitStepsImageUrls;
    }

    @Override
    public ArrayList<String> getCpaTaskSupplementSteps() {
        return cpaTaskSupplementSteps;
    }

    @Override
    public int getCurrentStep() {
        int step;
        // The saved step applies only when this task is the locked one and is still underway. E.g.
        // id 7, lockedTaskId 7, underway and lockedTaskCurrentStep 2 gives 2, while lockedTaskId 0
        // gives SignTaskStep.display.value.
        if (lockedTaskId == id && underway) {
            step = lockedTaskCurrentStep;
        } else {
            step = SignTaskStep.display.value;
        }
        return step;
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
    public int getLockedTaskId() {
        return lockedTaskId;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getPriceDes() {
        return priceDes;
    }

    @Override
    public String getShowSignInTaskTotalPrice() {
        return showSignInTaskTotalPrice;
    }

    @Override
    public String getSubmitScreenshotTips() {
        return submitScreenshotTips;
    }

    @Override
    public int getSurplusCount() {
        return surplusCount;
    }

    @Override
    public int getTaskDuration() {
        return taskDuration;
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
    public int getTaskType() {
        return taskType;
    }

    @Override
    public boolean isActivity() {
        return activity;
    }

    /**
     * These Boolean getters box primitive fields, so they never return null.
     */
    @Override
    public Boolean isSignInTask() {
        return signInTask;
    }

    @Override
    public Boolean isSubmitIdentity() {
        return submitIdentity;
    }

    @Override
    public Boolean isSubmitScreenshot() {
        return submitScreenshot;
    }

    @Override
    public Boolean isSupplementStep() {
        return supplementStep;
    }

    @Override
    public Boolean isUnderway() {
        return Boolean.valueOf(underway);
    }

    /**
     * The lists print through ArrayList.toString inside the quotes.
     */
    @Override
    public String toString() {
        return "CpaTaskInfoImpl{" +
                "id=" + id +
                ", taskIcon='" + taskIcon + '\'' +
                ", taskName='" + taskName + '\'' +
                ", taskType='" + taskType + '\'' +
                ", priceDes='" + priceDes + '\'' +
                ", surplusCount='" + surplusCount + '\'' +
                ", isUnderway='" + underway + '\'' +
                ", lockedTaskId='" + lockedTaskId + '\'' +
                ", isSignInTask='" + signInTask + '\'' +
                ", showSignInTaskTotalPrice='" + showSignInTaskTotalPrice + '\'' +
                ", isSubmitIdentity='" + submitIdentity + '\'' +
                ", isSubmitScreenshot='" + submitScreenshot + '\'' +
                ", submitScreenshotTips='" + submitScreenshotTips + '\'' +
                ", packageName='" + packageName + '\'' +
                ", taskDuration='" + taskDuration + '\'' +
                ", activationTimes='" + activationTimes + '\'' +
                ", initialSteps='" + initialSteps + '\'' +
                ", isSupplementStep='" + supplementStep + '\'' +
                ", cpaTaskInitialSteps='" + cpaTaskInitialSteps + '\'' +
                ", cpaTaskCustomSteps='" + cpaTaskCustomSteps + '\'' +
                ", cpaTaskSupplementSteps='" + cpaTaskSupplementSteps + '\'' +
                ", cpaTaskSubmitIdentities='" + cpaTaskSubmitIdentities + '\'' +
                ", cpaTaskSubmitStepsImageUrls='" + cpaTaskSubmitStepsImageUrls + '\'' +
                ", activityName='" + activityName + '\'' +
                ", isActivity='" + activity + '\'' +
                '}';
    }
}
