package com.tordator.duck.gold_tree;

/**
 * Reaches the activity through the response runnable's chain, showing the tree guide and then the
 * water-drop guide.
 */
class RefreshTreeRunnable implements Runnable {

    final TreeResponseRunnable parent;

    RefreshTreeRunnable(TreeResponseRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.controller.activity.showTreeGuide();
        parent.parent.controller.activity.showWaterDropGuide();
    }
}
