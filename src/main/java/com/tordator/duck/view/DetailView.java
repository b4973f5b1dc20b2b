/*
 * View contract for a detail page that shows its item list, title, subtitle, reward text and note.
 */
package com.tordator.duck.view;

import com.ff.common.mvp.IBaseView;
import com.tordator.duck.model.IGetDetailBean;

import java.util.List;

public interface DetailView extends IBaseView {
    void showDetails(List<IGetDetailBean> list);

    void showNote(String note);

    void showRewardText(String rewardText);

    void showSubtitle(String subtitle);

    void showTitle(String title);
}
