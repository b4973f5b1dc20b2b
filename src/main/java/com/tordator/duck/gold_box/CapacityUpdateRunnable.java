/*
 * Reads the loaded activity model's capacity and animates the pending-gold counter to it.
 */
package com.tordator.duck.gold_box;

class CapacityUpdateRunnable implements Runnable {
    final GoldBoxReceiver owner;

    CapacityUpdateRunnable(GoldBoxReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Any exception, such as one from a model not yet loaded, is swallowed and the update
        // skipped.
        try {
            int capacity = owner.activity.presenter.repository.activityModel.capacity;
            owner.activity.pendingGoldText.animateNumber(capacity);
        }catch (Exception e){

        }
    }
}
