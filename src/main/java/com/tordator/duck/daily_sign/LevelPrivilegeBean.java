/*
 * Describes one level privilege, which can hold a nested gift bag of further privileges. A reward
 * counts as pending while task_id is not empty, and clearPendingReward ends that by setting the id
 * to null. haveGiftBag is false for a null list and for an empty one.
 */
package com.tordator.duck.daily_sign;

import android.support.annotation.Keep;

import com.ff.common.CommonUtil;

import java.io.Serializable;
import java.util.List;

@Keep
public class LevelPrivilegeBean implements Serializable {
    public boolean available;
    public boolean brandNew;
    public String icon;
    public String title;
    public String subtitle;
    public String toast;
    public String task_id;
    public List<LevelPrivilegeBean> giftBag;

    public void clearPendingReward() {
        task_id = null;
    }

    public boolean haveGiftBag() {
        return giftBag != null && !giftBag.isEmpty();
    }

    public boolean havePendingReward() {
        return !CommonUtil.isEmpty(task_id);
    }

    public boolean haveToast() {
        return !CommonUtil.isEmpty(toast);
    }
}
