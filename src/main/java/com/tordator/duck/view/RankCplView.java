/*
 * View contract that shows one CPL rank entry or a list of them.
 */
package com.tordator.duck.view;

import com.ff.common.mvp.IBaseView;
import com.tordator.duck.model.RankCPLBean;

import java.util.List;

public interface RankCplView extends IBaseView {
    void showRankCpl(RankCPLBean rankCPLBean);

    void showRankCplList(List<RankCPLBean> list);
}
