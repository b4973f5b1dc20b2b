/*
 * View contract that displays a loaded CPL task list model.
 */
package com.tordator.duck.view;

import com.ff.common.mvp.IBaseView;
import com.tordator.duck.cpl.CplTaskListModel;

public interface CplRewardView extends IBaseView {
    void showCplTask(CplTaskListModel cplTaskListModel);
}
