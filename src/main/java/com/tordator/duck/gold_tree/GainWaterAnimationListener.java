/*
 * Reacts to the end of the water-gain animation by starting the star animation, reloading the tree
 * with false, and then opening a dialog chosen from the result bean.
 */
package com.tordator.duck.gold_tree;

import android.view.animation.Animation;

class GainWaterAnimationListener implements Animation.AnimationListener {

    final GoldTreeActivity activity;
    final GoldTreeGainWaterResultBean bean;

    GainWaterAnimationListener(GoldTreeActivity activity, GoldTreeGainWaterResultBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.startStarAnimation();
        activity.presenter.reloadTree(false);
        // A finished result takes precedence: the upgrade dialog is only considered when finish()
        // is false, so at most one dialog opens.
        if (bean.finish()) {
            activity.showFinishDialog();
        } else {
            if (bean.upgrade()) {
                activity.showUpgradeDialog(bean);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
