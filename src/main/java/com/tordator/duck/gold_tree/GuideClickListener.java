/*
 * Handles a tap on the guide's highlighted area. The overlay is hidden and the sign button is
 * clicked as if the user had pressed it, so the usual canSign check still applies.
 */
package com.tordator.duck.gold_tree;

import android.view.View;

class GuideClickListener implements View.OnClickListener {
    final GoldTreeTaskDialog dialog;

    GuideClickListener(GoldTreeTaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.transparentLayout.setVisibility(View.GONE);
        dialog.signButton.performClick();
    }
}
