/*
 * MVP view contract for an activity board screen: toggles refresh, switches tabs, shows board
 * items or an empty state, and shows shop banners.
 */
package com.tordator.duck.view;

import com.ff.common.mvp.IBaseView;
import com.tordator.duck.model.ActivityBoardBean;
import com.tordator.duck.model.ShopBannerBean;

import java.util.List;

public interface ActivityBoardView extends IBaseView {
    void setRefreshEnabled(boolean enabled);

    boolean hasBoardItems(List<ActivityBoardBean> list);

    void showBoardEmpty();

    void setBoardTab(int i);

    void showActivityBoards(List<ActivityBoardBean> list);

    void showShopBanners(List<ShopBannerBean> list);
}
