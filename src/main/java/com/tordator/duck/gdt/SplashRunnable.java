/*
 * Delayed task that ends the splash by calling the activity's onSplashFinished.
 */
package com.tordator.duck.gdt;

class SplashRunnable implements Runnable{
  final SplashActivity activity;

  SplashRunnable(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.onSplashFinished();
  }
}
