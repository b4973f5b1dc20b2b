/*
 * One row of the ongoing-task list. The int type holds one of twelve codes, 1 to 12. Each is*
 * method compares it with a single code, and getItemViewType folds the codes into six row layouts,
 * 0 to 5. The string fields carry display values for the row.
 */
package com.tordator.duck.ongoing_task;

import android.support.annotation.Keep;

@Keep
public class OngoingTaskBean {
    public static final int TYPE_CATEGORY = 1;

    public static final int TYPE_ONGOING_QUESTION = 2;

    public static final int TYPE_ONGOING_SCREENSHOT = 3;

    public static final int TYPE_ONGOING_SCREENSHOT_GAME = 4;

    public static final int TYPE_ONGOING_CPL = 5;

    public static final int TYPE_REUPLOAD_SCREENSHOT = 6;

    public static final int TYPE_REUPLOAD_SCREENSHOT_GAME = 7;

    public static final int TYPE_SIGN_QUESTION = 8;

    public static final int TYPE_SIGN_SCREENSHOT = 9;

    public static final int TYPE_CHECKING_SCREENSHOT = 10;

    public static final int TYPE_CHECKING_SCREENSHOT_GAME = 11;

    public static final int TYPE_RECOMMEND_CPL = 12;

    /**
     * Layout kinds 0 to 5 are contiguous; an adapter returning them from getItemViewType must
     * report at least six view types.
     */
    public static final int ITEM_VIEW_TYPE_ONGOING = 0;

    public static final int ITEM_VIEW_TYPE_REUPLOAD = 1;

    public static final int ITEM_VIEW_TYPE_SIGN = 2;

    public static final int ITEM_VIEW_TYPE_CHECKING = 3;

    public static final int ITEM_VIEW_TYPE_RECOMMEND = 4;

    public static final int ITEM_VIEW_TYPE_CATEGORY = 5;

    public String category;

    public String reward;

    public String remainDay;

    public String remainQuota;

    public String rewardGained;

    public String title;

    public String subtitle;

    public String failReason;

    public String task_id;

    /**
     * A code outside 2 to 12, including the default 0, is rendered as a category row.
     */
    public int type;

    public int remainTime;

    public String checkTime;

    public String icon;

    /**
     * The checks run in order and no code matches two of them. For example, type 6 gives
     * ITEM_VIEW_TYPE_REUPLOAD (1) and type 10 gives ITEM_VIEW_TYPE_CHECKING (3), while type 1 or
     * 13 falls through to ITEM_VIEW_TYPE_CATEGORY (5).
     */
    public int getItemViewType() {
        if (isOngoingQuestion() ||
                isOngoingScreenshot() ||
                isOngoingScreenshotGame() ||
                isOngoingCPL()) {
            return ITEM_VIEW_TYPE_ONGOING;
        }

        if (isReuploadScreenshot() ||
                isReuploadScreenshotGame()) {
            return ITEM_VIEW_TYPE_REUPLOAD;
        }

        if (isSignQuestion() ||
                isSignScreenshot()) {
            return ITEM_VIEW_TYPE_SIGN;
        }

        if (isCheckingScreenshot() ||
                isCheckingScreenshotGame()) {
            return ITEM_VIEW_TYPE_CHECKING;
        }

        if (isRecommendCpl()) {
            return ITEM_VIEW_TYPE_RECOMMEND;
        }

        return ITEM_VIEW_TYPE_CATEGORY;
    }

    /**
     * Not used by getItemViewType, where category rows are the fallback;
     * OngoingTaskListModelBean.noOngoingTask uses it together with isRecommendCpl.
     */
    public boolean isCategoryType() {
        return TYPE_CATEGORY == type;
    }

    public boolean isOngoingQuestion() {
        return TYPE_ONGOING_QUESTION == type;
    }

    public boolean isOngoingScreenshot() {
        return TYPE_ONGOING_SCREENSHOT == type;
    }

    public boolean isOngoingScreenshotGame() {
        return TYPE_ONGOING_SCREENSHOT_GAME == type;
    }

    public boolean isOngoingCPL() {
        return TYPE_ONGOING_CPL == type;
    }

    public boolean isReuploadScreenshot() {
        return TYPE_REUPLOAD_SCREENSHOT == type;
    }

    public boolean isReuploadScreenshotGame() {
        return TYPE_REUPLOAD_SCREENSHOT_GAME == type;
    }

    public boolean isSignQuestion() {
        return TYPE_SIGN_QUESTION == type;
    }

    public boolean isSignScreenshot() {
        return TYPE_SIGN_SCREENSHOT == type;
    }

    public boolean isCheckingScreenshot() {
        return TYPE_CHECKING_SCREENSHOT == type;
    }

    public boolean isCheckingScreenshotGame() {
        return TYPE_CHECKING_SCREENSHOT_GAME == type;
    }

    /**
     * Recommend-CPL rows get their own layout but, like category rows, do not count as ongoing
     * tasks in noOngoingTask.
     */
    public boolean isRecommendCpl() {
        return TYPE_RECOMMEND_CPL == type;
    }
}
