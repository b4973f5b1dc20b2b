/*
 * Dislike callback for a container ad. Choosing any dislike option clears the owner's container,
 * while showing or cancelling the dislike menu changes nothing.
 */
package com.tordator.duck.chuanshanjia;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class ContainerDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    final ContainerAdLoader owner;

    ContainerDislikeListener(ContainerAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        owner.container.removeAllViews();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }
}
