/*
 * View contract showing a list of detail items plus error and tip texts.
 */
package com.tordator.duck.view;

import com.ff.common.mvp.IBaseView;
import com.tordator.duck.model.IGetDetailBean;

import java.util.List;

public interface DetailListView extends IBaseView {
    void showDetailList(List<IGetDetailBean> list);

    void showListError(String str);

    void showListTip(String str);
}
