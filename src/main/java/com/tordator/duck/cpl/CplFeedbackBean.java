package com.tordator.duck.cpl;

import android.support.annotation.Keep;

import com.tordator.duck.model.UploadScreenshotBean;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class CplFeedbackBean implements Serializable {
    public String app_logo;
    public String title;
    public String id;
    /**
     * 0 normal, 1 pending, 2 replied, 3 invalid; any other value matches none of the predicates
     * below.
     */
    public int feedback_state;
    public ArrayList<UploadScreenshotBean> screenshot_samples = new ArrayList<>();

    public String yellow_hint;
    public String game_account;
    public String more_info;
    public String feedback;
    /**
     * -1 means no reason is chosen, and selectReason then clears all three buttons.
     */
    public int reason = -1;

    public boolean isPendingStateFeedback() {
        return 1 == feedback_state;
    }

    public boolean isRepliedStateFeedback() {
        return 2 == feedback_state;
    }

    public boolean isInvalidStateFeedback() {
        return 3 == feedback_state;
    }

    public boolean isNormalStateFeedback() {
        return 0 == feedback_state;
    }

    /**
     * A null list counts as 0.
     */
    public int getScreenshotRequestNumber() {
        int count = 0;
        if (null != screenshot_samples) {
            for (UploadScreenshotBean screenshot : screenshot_samples) {
                if (!screenshot.isGuide()) {
                    count += 1;
                }
            }
        }
        return count;
    }

    /**
     * Clearing every uploaded value makes each non-guide sample need a new image. Unlike
     * getScreenshotRequestNumber, this assumes screenshot_samples is non-null.
     */
    public void changeToNormalState() {
        feedback_state = 0;
        game_account = null;
        more_info = null;
        reason = -1;
        for (UploadScreenshotBean sample : screenshot_samples) {
            sample.uploaded = null;
        }
    }
}
