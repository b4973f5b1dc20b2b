/*
 * Drives the lock screen's draggable slide view. On down it loads the shortcut apps and shows the
 * pressed state. On move it highlights the target under the finger or drags the view, and on
 * release it acts on the target under the finger, using raw screen coordinates.
 */
package com.tordator.duck.activity;

import android.view.MotionEvent;
import android.view.View;

class LockScreenTouchListener implements View.OnTouchListener{

    final LockScreenActivity activity;

    LockScreenTouchListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                activity.loadShortcutApps();
                activity.lockScreenSlideViewPressed(v);
                break;
            case MotionEvent.ACTION_UP:
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                // A non-null dragAnimator takes precedence. Otherwise areas are tested in the
                // order unlock, business, shortcut 1, 2, 3; the first match wins, and no match
                // triggers nothing.
                if (activity.dragAnimator != null){
                    activity.dragAnimator.handleTap(rawX, rawY);
                } else if (activity.isInUnlockArea(rawX, rawY)) {
                    activity.unlockAndFinish();
                } else if (activity.isInBusinessArea(rawX, rawY)) {
                    activity.presenter.refresh();
                } else if (activity.isInShortcut1Area(rawX, rawY)) {
                    activity.launchShortcut1();
                } else if (activity.isInShortcut2Area(rawX, rawY)) {
                    activity.launchShortcut2();
                } else if (activity.isInShortcut3Area(rawX, rawY)) {
                    activity.launchShortcut3();
                }
                // Runs after every branch, so the slide view returns to its normal look whether or
                // not a target was hit.
                activity.lockScreenSlideViewNormal(v);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveRawX = event.getRawX();
                float moveRawY = event.getRawY();
                // On move, the three shortcuts are tested before unlock and business, which is a
                // different order from the one used on release.
                if (activity.isInShortcut1Area(moveRawX, moveRawY)) {
                    activity.selectShortcut1();
                } else if (activity.isInShortcut2Area(moveRawX, moveRawY)) {
                    activity.selectShortcut2();
                } else if (activity.isInShortcut3Area(moveRawX, moveRawY)) {
                    activity.selectShortcut3();
                } else if (activity.isInUnlockArea(moveRawX, moveRawY)) {
                    activity.pressUnlock();
                }else if (activity.isInBusinessArea(moveRawX, moveRawY)) {
                    activity.onBusinessPressed();
                } else {
                    if (activity.slideView.getVisibility() != View.VISIBLE) {
                        activity.slideView.setVisibility(View.VISIBLE);
                    }
                    // When the finger is off every target, all highlights are cleared before the
                    // view follows the finger.
                    activity.resetUnlockBackground();
                    activity.setBusinessNormal02Background();
                    activity.resetShortcut1Alpha();
                    activity.resetShortcut2Alpha();
                    activity.resetShortcut3Alpha();

                    // Centers the view on the finger: rawX 500 and width 100 give left 450; width
                    // / 2 uses integer division.
                    int left = (int) (moveRawX - v.getWidth() / 2);
                    int top;
                    if (activity.appsLoaded) {
                        // Subtracting slideRect.top turns screen Y into window Y: rawY 800, height
                        // 100 and top 60 give 690. Until apps are loaded the view keeps its top
                        // and moves only sideways.
                        top = (int) (moveRawY - v.getHeight() / 2 - activity.slideRect.top);
                    } else {
                        top = v.getTop();
                    }
                    v.layout(left, top, left + v.getWidth(), top + v.getHeight());
                }
                break;
        }
        // Returning true consumes every event, so later MOVE and UP events keep arriving at this
        // listener.
        return true;
    }

}
