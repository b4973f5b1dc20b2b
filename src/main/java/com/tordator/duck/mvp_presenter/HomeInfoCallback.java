/*
 * Rx Action1 for HomePresenter that renders the home screen once an ApiResponse arrives. On
 * success it pushes each part of presenter.model.homeInfo into presenter.activity and ends with
 * showSuccessState. On failure it shows the network-error state and toasts the message if there is
 * one. The showDialog flag is fixed at construction and only decides whether the invite dialog
 * opens.
 */
package com.tordator.duck.mvp_presenter;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.ApiResponse;

import rx.functions.Action1;

class HomeInfoCallback implements Action1<ApiResponse> {
    final HomePresenter presenter;

    final boolean showDialog;

    HomeInfoCallback(HomePresenter presenter, boolean showDialog) {
        this.presenter = presenter;
        this.showDialog = showDialog;
    }

    @Override
    public void call(ApiResponse response) {
        // Only isSuccess and getMsg are read from the response; every displayed value comes from
        // the model, so on success homeInfo has to be filled before this runs.
        if (response.isSuccess()) {
            if (showDialog) {
                presenter.activity.showInviteDialog(presenter.model.homeInfo.dialogEntry);
            }
            presenter.activity.showFloatEntry(presenter.model.homeInfo.floatEntry);
            presenter.activity.showFloatEntry2(presenter.model.homeInfo.floatEntry2);
            presenter.activity.checkNoviceReward(presenter.model.homeInfo.newUser);
            presenter.activity.setNickname(presenter.model.homeInfo.nickname);
            presenter.activity.setMsgNumber(presenter.model.homeInfo.msgNumber);
            presenter.activity.setExperienceToday(presenter.model.homeInfo.experienceToday);
            presenter.activity.setGoldToday(presenter.model.homeInfo.goldToday);
            presenter.activity.setLevel(presenter.model.homeInfo.level);
            presenter.activity.bindEntries(presenter.model.homeInfo.homeEntryList);
            presenter.activity.setTaskItems(presenter.model.homeInfo.tasks);
            presenter.activity.showNoviceCountdown(presenter.model.homeInfo.getNoviceRemainTime());
            presenter.activity.bindEntriesBanner(presenter.model.homeInfo.bannerList);
            presenter.activity.updateEntries(presenter.model.homeInfo.bottomEntryList);
            presenter.activity.setTopBackground(presenter.model.homeInfo.homeEntryBg);
            presenter.activity.showSuccessState();
        } else {
            presenter.activity.showNetError();

            String msg = response.getMsg();

            // A null or empty message skips the toast; the error state has already been shown
            // either way.
            if (!CommonUtil.isEmpty(msg)) {
                ToastUtils.showLong(msg);
            }
        }
    }
}
