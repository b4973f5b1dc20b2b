/*
 * Builds one ASO task from server JSON. JsonBinder fills the scalar fields through their
 * @JsonField tags, then six string lists are copied from the nested AsoTaskTipTemplete object.
 * getCurrentStep falls back to SignTaskStep.display.value unless this is the locked, underway
 * task. equals and hashCode cover the same 23 fields, list contents included.
 */
package com.yj.mcsdk.module.aso.list;

import com.yj.mcsdk.annotation.JsonField;
import com.yj.mcsdk.annotation.Keep;
import com.yj.mcsdk.module.sign.detail.task.SignTaskStep;
import com.yj.mcsdk.util.JsonBinder;
import com.yj.mcsdk.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class AsoTaskInfoImpl implements AsoTaskInfo {
    /**
     * Compared with lockedTaskId in getCurrentStep to decide whether this task is the one in
     * progress.
     */
    @JsonField(value = "ID")
    private int id;

    @JsonField(value = "PromoticalAppIconUrl")
    private String appIcon;

    @JsonField(value = "PromoticalAppName")
    private String appName;

    @JsonField(value = "Keyword")
    private String keyword;

    @JsonField(value = "AppMarketName")
    private String appMarketName;

    @JsonField(value = "ShowPrice")
    private String priceDes;

    @JsonField(value = "SurplusCount")
    private int surplusCount;

    /**
     * Stored as primitives; isScreenshot and isUnderway box them on return.
     */
    @JsonField(value = "IsScreenshot")
    private boolean screenshot;

    @JsonField(value = "IsUnderway")
    private boolean underway;

    /**
     * Id of the locked task; when it differs from id, this task reports the display step.
     */
    @JsonField(value = "LockedTaskId")
    private int lockedTaskId;

    /**
     * Raw step from the server. It is read through getCurrentStep, which may replace it, while
     * equals, hashCode and toString use the raw value.
     */
    @JsonField(value = "LockedTaskCurrentStep")
    private int currentStep;

    @JsonField(value = "PromoticalAppPackageSize")
    private String appSize;

    /**
     * Returned by both getMarketDownloadUrl and getAppDownloadUrl.
     */
    @JsonField(value = "AppMarkPackageDownloadUrl")
    private String marketDownloadUrl;

    /**
     * This method is not part of AsoTaskInfo, so callers reach it only through this class. It
     * returns the same field as getMarketDownloadUrl.
     */
    public String getAppDownloadUrl() {
        return marketDownloadUrl;
    }

    @JsonField(value = "PromoticalAppPackageName")
    private String appPkgName;

    @JsonField(value = "AppMarkPackageName")
    private String marketPkgName;

    /**
     * Both timing values are kept as raw longs; no unit conversion happens here.
     */
    @JsonField(value = "TaskLockingTime")
    private long taskLockingTime;

    @JsonField(value = "TaskDuration")
    private long taskDuration;

    /**
     * The six lists start non-null and this class only appends to them. The getters hand out these
     * same instances, so a caller that edits one changes this task's equals and hashCode.
     */
    private ArrayList<String> optimizationSteps = new ArrayList<>();

    private ArrayList<String> optimizationToasts = new ArrayList<>();

    private ArrayList<String> screenshotTips = new ArrayList<>();

    private ArrayList<String> screenshotSteps = new ArrayList<>();

    private ArrayList<String> screenshotSimples = new ArrayList<>();

    private ArrayList<String> screenshotToasts = new ArrayList<>();

    /**
     * The exact class check means a subclass instance never equals an AsoTaskInfoImpl. Primitives
     * are compared first, then strings and lists through the null-safe helper. Lists compare
     * element by element, in order.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || AsoTaskInfoImpl.class != object.getClass()) return false;
        AsoTaskInfoImpl that = (AsoTaskInfoImpl) object;
        return id == that.id &&
                surplusCount == that.surplusCount &&
                screenshot == that.screenshot &&
                underway == that.underway &&
                lockedTaskId == that.lockedTaskId &&
                currentStep == that.currentStep &&
                taskLockingTime == that.taskLockingTime &&
                taskDuration == that.taskDuration &&
                equals(appIcon, that.appIcon) &&
                equals(appName, that.appName) &&
                equals(keyword, that.keyword) &&
                equals(appMarketName, that.appMarketName) &&
                equals(priceDes, that.priceDes) &&
                equals(appSize, that.appSize) &&
                equals(marketDownloadUrl, that.marketDownloadUrl) &&
                equals(appPkgName, that.appPkgName) &&
                equals(marketPkgName, that.marketPkgName) &&
                equals(optimizationSteps, that.optimizationSteps) &&
                equals(optimizationToasts, that.optimizationToasts) &&
                equals(screenshotTips, that.screenshotTips) &&
                equals(screenshotSteps, that.screenshotSteps) &&
                equals(screenshotSimples, that.screenshotSimples) &&
                equals(screenshotToasts, that.screenshotToasts);
    }

    /**
     * Null-safe equality: two nulls are equal, a single null is not, otherwise the result is
     * a.equals(b). This overloads equals by arity, so the two-argument calls above resolve here.
     */
    private static boolean equals(Object a, Object b) {

        return a == b || (a != null && a.equals(b));
    }

    @Override
    public int hashCode() {
        // Uses the same 23 fields as equals, so equal tasks get equal hash codes; the primitives
        // are boxed for the varargs call.
        return hash(id, appIcon, appName, keyword, appMarketName, priceDes, surplusCount, screenshot, underway, lockedTaskId, currentStep, appSize, marketDownloadUrl, appPkgName, marketPkgName, taskLockingTime, taskDuration, screenshotToasts, optimizationSteps, optimizationToasts, screenshotTips, screenshotSteps, screenshotSimples);
    }

    private static int hash(Object... objects) {
        // Arrays.hashCode treats null elements as 0 and combines them in argument order, so
        // reordering the arguments changes the hash.
        return Arrays.hashCode(objects);
    }

    /**
     * Logs the whole JSON before binding. The input must contain "AsoTaskTipTemplete", because
     * optJSONObject returns null for a missing key and the calls below dereference the result. A
     * missing array leaves its list empty.
     */
    public AsoTaskInfoImpl(JSONObject jsonObject) {
        // Logging runs before binding, so the raw input is recorded even if binding or the
        // template access below throws.
        Logger.log(jsonObject.toString());
        // This fills only the annotated fields; the lists carry no @JsonField tag and are filled
        // below.
        JsonBinder.fillFields(jsonObject, this);

        JSONObject taskTip = jsonObject.optJSONObject("AsoTaskTipTemplete");
        // The order of these six calls does not matter, since each writes a different list.
        fillList(optimizationSteps, taskTip.optJSONArray("OptimizationSteps"));
        fillList(optimizationToasts, taskTip.optJSONArray("OptimizationToasts"));
        fillList(screenshotTips, taskTip.optJSONArray("ScreenshotTips"));
        fillList(screenshotSteps, taskTip.optJSONArray("ScreenshotSteps"));
        fillList(screenshotSimples, taskTip.optJSONArray("ScreenshotSimples"));
        fillList(screenshotToasts, taskTip.optJSONArray("ScreenshotToasts"));
    }

    /**
     * Appends every element of array to list in index order. optString turns non-string elements
     * into text, so ["a", 2] adds "a" and "2".
     */
    private void fillList(ArrayList<String> list, JSONArray array) {
        // A missing array is skipped; anything already in the list stays.
        if (array == null) {
            return;
        }
        for (int index = 0; index < array.length(); index++) {
            list.add(array.optString(index));
        }
    }

    @Override
    public String getAppIcon() {
        return appIcon;
    }

    @Override
    public String getAppMarketName() {
        return appMarketName;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getAppPkgName() {
        return appPkgName;
    }

    @Override
    public String getAppSize() {
        return appSize;
    }

    /**
     * The stored step applies only when this task is the locked one and is underway. For example,
     * id 7, lockedTaskId 7, underway true and currentStep 3 gives 3. With lockedTaskId 9, or
     * underway false, it gives SignTaskStep.display.value.
     */
    @Override
    public int getCurrentStep() {
        if (lockedTaskId != id || !underway){
            return SignTaskStep.display.value;
        }
        return currentStep;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public int getLockedTaskId() {
        return lockedTaskId;
    }

    @Override
    public String getMarketDownloadUrl() {
        return marketDownloadUrl;
    }

    @Override
    public String getMarketPkgName() {
        return marketPkgName;
    }

    @Override
    public ArrayList<String> getOptimizationSteps() {
        // Returns the live list, not a copy.
        return optimizationSteps;
    }

    @Override
    public ArrayList<String> getOptimizationToasts() {
        return optimizationToasts;
    }

    @Override
    public String getPriceDes() {
        return priceDes;
    }

    @Override
    public ArrayList<String> getScreenshotSimples() {
        return screenshotSimples;
    }

    @Override
    public ArrayList<String> getScreenshotSteps() {
        return screenshotSteps;
    }

    @Override
    public ArrayList<String> getScreenshotTips() {
        return screenshotTips;
    }

    @Override
    public ArrayList<String> getScreenshotToasts() {
        return screenshotToasts;
    }

    @Override
    public int getSurplusCount() {
        return surplusCount;
    }

    @Override
    public long getTaskDuration() {
        return taskDuration;
    }

    @Override
    public long getTaskLockingTime() {
        return taskLockingTime;
    }

    @Override
    public Boolean isScreenshot() {
        // Autoboxes a primitive, so the result is never null.
        return screenshot;
    }

    @Override
    public Boolean isUnderway() {
        return underway;
    }

    @Override
    public String toString() {
        // Prints the raw currentStep under the label lockedTaskCurrentStep, not the getCurrentStep
        // result, and prints the lists in full.
        return "AsoTaskInfoImpl{" +
                "id=" + id +
                ", appIcon='" + appIcon + '\'' +
                ", appName='" + appName + '\'' +
                ", keyword='" + keyword + '\'' +
                ", appMarketName='" + appMarketName + '\'' +
                ", priceDes='" + priceDes + '\'' +
                ", surplusCount=" + surplusCount +
                ", isScreenshot=" + screenshot +
                ", isUnderway=" + underway +
                ", lockedTaskId=" + lockedTaskId +
                ", lockedTaskCurrentStep=" + currentStep +
                ", appSize='" + appSize + '\'' +
                ", appMarketDownloadUrl='" + marketDownloadUrl + '\'' +
                ", appPkgName='" + appPkgName + '\'' +
                ", marketPkgName='" + marketPkgName + '\'' +
                ", taskLockingTime=" + taskLockingTime +
                ", taskDuration=" + taskDuration +
                ", screenshotToasts=" + screenshotToasts +
                ", optimizationSteps=" + optimizationSteps +
                ", optimizationToasts=" + optimizationToasts +
                ", screenshotTips=" + screenshotTips +
                ", screenshotSteps=" + screenshotSteps +
                ", screenshotSimples=" + screenshotSimples +
                '}';
    }
}
