/*
 * Applies a loaded middle section response to the activity. In novice gift mode, taken from the
 * server bean or the activity, it shows the gift section, rank list, float entry, progress and
 * possibly a guide. Otherwise it binds the regular section, starts the withdraw countdown and
 * shows the reward dialog. All data is read from the repository's modelBean, which a successful
 * loadSectionMiddle has just replaced.
 */
package com.tordator.duck.section_middle;

import com.ff.common.http.ApiResponse;
import com.tordator.duck.activity.MainTabActivity;
import com.tordator.duck.customerview.CountDownTextView;

class NoviceRankResultTask implements Runnable {

    final FetchTask owner;
    final ApiResponse result;

    NoviceRankResultTask(FetchTask owner, ApiResponse result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.isSuccess()) {
            if (owner.owner.api.modelBean.isNoviceGiftMode() || owner.owner.activity.isNoviceGiftMode()) {//如果是新手礼包模式,展示新手礼包导航区域
                owner.owner.activity.showNoviceGiftSection();
                owner.owner.activity.showNoviceRankList(owner.owner.api.modelBean.noviceRankList);
                owner.owner.activity.showFloatEntry(owner.owner.api.modelBean.floatEntry);
                owner.owner.activity.updateNoviceGiftProgress(owner.owner.api.modelBean.noviceRankList);
                // The guide is shown only when the list has an entry. Entry 1 is read only when entry
                // 0 is in the received state and entry 1 exists, because && short-circuits.
                if (!owner.owner.api.modelBean.noviceRankList.isEmpty()) {
                    owner.owner.activity.showGuideDelayed(owner.owner.api.modelBean.noviceRankList.get(0).isNormalState(), owner.owner.api.modelBean.noviceRankList.get(0).isReceivedRewardState() && owner.owner.api.modelBean.noviceRankList.size() > 1 && owner.owner.api.modelBean.noviceRankList.get(1).isNormalState());
                }
            } else {
                //显示中部导航区域
                owner.owner.activity.bindSectionData(owner.owner.api.modelBean);
                //显示新手引导入口
                owner.owner.activity.showNoviceEntry(owner.owner.api.modelBean);
                //监听
                if (owner.owner.countDownText == null) {
                    // The countdown view is created once and kept on the presenter, so later
                    // reloads restart the same view's countdown instead of making another.
                    owner.owner.countDownText = new CountDownTextView(owner.owner.activity);
                }
                // Ticks every 1000 ms; CountDownListener writes each tick into whatever hintText
                // view RewardDialog.bindCountDown has attached.
                owner.owner.countDownText.startCountDown(owner.owner.api.modelBean.countdown, 1000L, new CountDownListener(this));
                owner.owner.activity.showRewardDialog(owner.owner.api.modelBean.dialogBean);
                //更新显示
                try {
                    // If the parent is not a MainTabActivity, or is null, this line throws; the
                    // exception is printed and showContent still runs.
                    MainTabActivity parent = (MainTabActivity) owner.owner.activity.getParent();
                    parent.showRedPacketTab();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            owner.owner.activity.showContent();
        } else {
            owner.owner.activity.showNetError();
        }
    }
}
