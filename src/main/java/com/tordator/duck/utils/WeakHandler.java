/*
 * Holds its listener only through a weak reference and forwards each message to it. Once the
 * listener is collected, messages are dropped, so the handler does not keep the listener alive.
 */
package com.tordator.duck.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler<T extends WeakHandler.MessageListener> extends Handler {
    WeakReference<T> listenerRef;

    public WeakHandler(T listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        // Read once into a local, so the listener cannot be cleared between the null check and the
        // call.
        T listener = listenerRef.get();
        if (null != listener) {
            listener.onMessage(msg);
        }
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }
}
