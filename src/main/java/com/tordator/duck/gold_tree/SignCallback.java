/*
 * Runs after a successful sign-in. It marks today's entry finished, redraws the strip from the
 * same list and reloads the tree. It also closes the dialog when the guide was shown this time.
 */
package com.tordator.duck.gold_tree;

import org.json.JSONObject;

import com.ff.common.http.AdListenerAdapter;

class SignCallback extends AdListenerAdapter {
    final GoldTreeTaskDialog dialog;

    SignCallback(GoldTreeTaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONObject object) {
        dialog.markTodayFinished();
        dialog.updateSignViews(dialog.signList);
        dialog.host.reloadTree(false);

        if (dialog.shouldShowGuide) {
            dialog.dismiss();
        }
    }
}
