/*
 * Server response for the task screen: the open task list, the user's own tasks and an optional
 * task state.
 */
package com.tordator.duck.mini_program;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class MiniProgramModelBean {

    public List<MiniProgramItemBean> list;
    public List<MiniProgramItemBean> my_list;
    public MiniProgramTaskStateBean taskStateBean;

    /**
     * Any non-null state counts, whatever its value.
     */
    public boolean haveProcessingTask(){
        return taskStateBean != null;
    }

}
