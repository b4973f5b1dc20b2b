/*
 * Data model for the app tasks screen that adds its fields to those of LevelInfoBean. @Keep stops
 * code shrinking from removing or renaming the class and its members.
 */
package com.tordator.duck.app_task;

import android.support.annotation.Keep;

import com.ff.common.model.LevelInfoBean;
import com.tordator.duck.home.HomeEntryBgBean;
import com.tordator.duck.model.HomeEntryBean;
import com.tordator.duck.section_middle.NoviceRankGiftBean;

import java.util.ArrayList;

@Keep
public class AppTasksModelBean extends LevelInfoBean {
    public boolean is188available;
    public ArrayList<TaskBean> list_recommend;
    public String gold_today;
    public String gold_today_approximate;

    public ArrayList<NoviceRankGiftBean> noviceRankList;
    public String share_url;
    public HomeEntryBgBean homeEntryBg;
    public boolean newUser;
    public HomeEntryBean floatEntry;
    public HomeEntryBean floatEntry2;
    public HomeEntryBean dialogEntry;
    public String currentMultiple;
    public String finalLevelMultiple;
    /**
     * AppTasksActivity.handleInviteGuide checks this on the cached model: above zero shows the
     * invite code dialog, otherwise the parent tab's user guide.
     */
    public int input_invite_code_remain_time;

}
