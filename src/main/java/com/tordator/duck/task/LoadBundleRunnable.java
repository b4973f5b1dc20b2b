/*
 * Runs the quantity-and-expiry check for the owner's task id on whatever thread executes it, then
 * posts the resulting bundle to MyApp.mainHandler, where BundleRunnable delivers it to the owner.
 */
package com.tordator.duck.task;

import android.os.Bundle;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.net.TaskCheckService;

class LoadBundleRunnable implements Runnable {

    final TaskItemFragment owner;

    LoadBundleRunnable(TaskItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Bundle bundle = TaskCheckService.checkQtyAndExpire(owner.getTaskItem().id);
        MyApp.mainHandler.post(new BundleRunnable(this, bundle));
    }
}
