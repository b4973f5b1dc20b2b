/*
 * Runs on the host handler and calls onChanged with the captured flag on every registered
 * listener, in HashMap iteration order, which is unspecified.
 */
package com.tordator.duck.utils;

import java.util.Map;

class NotifyListenersRunnable implements Runnable {
    final ListenerManager manager;
    final boolean enabled;

    NotifyListenersRunnable(ListenerManager manager, boolean enabled) {
        this.manager = manager;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // The map is iterated directly, so a listener must not add or remove entries from inside
        // onChanged.
        for (Map.Entry<String, ListenerManager.OnChangeListener> entry : manager.listeners.entrySet()) {
            ListenerManager.OnChangeListener value = entry.getValue();
            value.onChanged(enabled);
        }
    }
}
