/*
 * Dislike callback for an express ad. Selecting any dislike option clears the loader's container,
 * while showing or cancelling the dislike menu has no effect.
 */
package com.tordator.duck.chuanshanjia;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class ExpressDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    final ExpressAdLoader owner;

    ExpressDislikeListener(ExpressAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        owner.container.removeAllViews();
    }

    @Override
    public void onCancel() {

    }
}
