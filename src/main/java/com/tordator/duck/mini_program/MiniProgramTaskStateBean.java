/*
 * Outcome of the user's current task as parsed from the server; the fragment picks a dialog from
 * its state.
 */
package com.tordator.duck.mini_program;

import android.support.annotation.Keep;

import com.ff.common.model.Stage;
import com.tordator.duck.wxapi.WxMiniProgramBean;

import java.util.List;

@Keep
public class MiniProgramTaskStateBean {
    public String task_id;
    public String name;
    public List<Stage> timeline;
    public String rewards;
    public String app_logo;
    int state;
    public String tips;

    public WxMiniProgramBean wxMiniProgramBean;

    public boolean haveSignTask() {
        return timeline != null && !timeline.isEmpty();
    }

    /**
     * State 2 means success, 1 means fail and 0 means expired; any other value matches none of
     * these, and the fragment then shows no dialog.
     */
    public boolean isSuccessState() {
        return state == 2;
    }

    public boolean isFailState() {
        return state == 1;
    }

    public boolean isExpireState() {
        return state == 0;
    }
}
