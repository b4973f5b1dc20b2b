/*
 * Filters clicks by time, per listener instance, and hands the accepted ones to onSingleClick.
 */
package zalverio.library.listener;

import android.view.View;

/** A click listener that ignores a second click within 800 ms. */
public abstract class SingleClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 800;
    private long lastClick;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // lastClick starts at 0, so the first click passes. The window counts from the last
        // accepted click, so clicks at 0, 500 and 800 ms run at 0 and 800.
        if (now - lastClick >= MIN_INTERVAL) {
            lastClick = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
