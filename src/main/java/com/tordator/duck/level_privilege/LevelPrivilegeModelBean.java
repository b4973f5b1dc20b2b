/*
 * Payload for the privilege screen: the total experience text plus the level list that bindData
 * binds.
 */
package com.tordator.duck.level_privilege;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class LevelPrivilegeModelBean {

    public String experienceTotal;

    public List<LevelBean> levelBeans;
}
