/*
 * Serializable data for one level: display texts, two privilege lists, tips and the progress
 * toward the next level. getGiftBag and getGiftBagBean both find the first entry in privilegeData1
 * that has a gift bag; getWxRewardBean removes a given entry and returns the new head of the list.
 * @Keep stops shrinking from removing or renaming these fields.
 */
package com.tordator.duck.level_privilege;

import android.support.annotation.Keep;

import com.tordator.duck.daily_sign.LevelPrivilegeBean;

import java.io.Serializable;
import java.util.List;

@Keep
public class LevelBean implements Serializable {
    public int level;
    public String levelName;
    public String levelExperience;
    public String extraReward;
    public List<LevelPrivilegeBean> privilegeData1;
    public List<LevelPrivilegeBean> privilegeData2;
    public String tips1;
    public String tips2;
    public boolean isCurrentLevel;
    public int lackExperience;
    public float percent;//当前等级进度
    public String nextGiftBagTips;
    public boolean isNoviceTime;

    /**
     * Returns null both when privilegeData1 is null and when no entry has a gift bag, so a caller
     * cannot tell the two cases apart.
     */
    public List<LevelPrivilegeBean> getGiftBag() {
        if (privilegeData1 == null) {
            return null;
        }
        for (LevelPrivilegeBean levelPrivilegeBean : privilegeData1) {
            if (levelPrivilegeBean.haveGiftBag()) {
                return levelPrivilegeBean.giftBag;
            }
        }
        return null;
    }

    /**
     * Runs the same search as getGiftBag but returns the matching privilege itself instead of its
     * giftBag list.
     */
    public LevelPrivilegeBean getGiftBagBean() {
        if (privilegeData1 == null) {
            return null;
        }
        for (LevelPrivilegeBean levelPrivilegeBean : privilegeData1) {
            if (levelPrivilegeBean.haveGiftBag()) {
                return levelPrivilegeBean;
            }
        }
        return null;
    }

    /**
     * 移除传入的权益后返回第一个权益
     */
    public LevelPrivilegeBean getWxRewardBean(LevelPrivilegeBean levelBean) {
        // Changes privilegeData1 in place: the passed entry is removed for every holder of this
        // bean. privilegeData1 must not be null, and at least one entry must remain after the
        // removal, otherwise get(0) throws.
        if (levelBean != null) {
            privilegeData1.remove(levelBean);
        }
        LevelPrivilegeBean levelPrivilegeBean1 = privilegeData1.get(0);
        return levelPrivilegeBean1;
    }
}
