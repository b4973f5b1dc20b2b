/*
 * Last step of the task chain: once the task completes, the tree screen is reloaded through the
 * dialog's host, reached via the claim callback and its row holder.
 */
package com.tordator.duck.gold_tree;

import org.json.JSONObject;

import com.ff.common.http.AdListenerAdapter;

class TaskFinishCallback extends AdListenerAdapter {
    final TaskClaimCallback owner;

    TaskFinishCallback(TaskClaimCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject object) {
        owner.holder.dialog.host.reloadTree(false);
    }
}
