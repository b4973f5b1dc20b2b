package com.tordator.duck.view;

import com.ff.common.mvp.IBaseView;
import com.tordator.duck.model.IGetDetailBean;

import java.util.List;

/**
 * Detail screen: a list of IGetDetailBean plus title, subtitle, note and reward text.
 */
public interface DetailView extends IBaseView {
    void showDetails(List<IGetDetailBean> list);

    void showNote(String str);

    void showRewardText(String str);

    void showSubtitle(String str);

    void showTitle(String str);
}
