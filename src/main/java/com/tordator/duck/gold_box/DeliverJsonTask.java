/*
 * A Runnable that, when run, hands a prepared JSON object to the owning GoldBoxTaskClickListener's
 * callback through onResponse.
 */
package com.tordator.duck.gold_box;

import org.json.JSONObject;

class DeliverJsonTask implements Runnable {
    final JSONObject json;
    final GoldBoxTaskClickListener owner;

    DeliverJsonTask(GoldBoxTaskClickListener owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        owner.callback.onResponse(json);
    }
}
