package com.tordator.duck.chuanshanjia;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the listener weakly, so queued messages do not keep an Activity alive. Once the listener
 * is collected, messages are silently dropped.
 */
public class WeakHandler extends Handler {
    private final WeakReference<MessageListener> activityRef;

    public WeakHandler(MessageListener activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // 避免外部 Activity 的引用导致 Activity 的内存泄漏
        MessageListener listener = activityRef.get();
        if (listener != null && msg != null) {
            listener.onMessage(msg);
        }
    }

    /**
     * 子类化 Handler 的时候， 可以将 Handler 类型的 message 的处理，转交由外部的 Acti
     * vity 来处理， 从而避免 Activity 因另一个 Handler 致泄露的问题。
     */
    public interface MessageListener {
        /**
         * activity 可实现此方法来替代 {@link Handler#handleMessage(Message)}
         */
        void onMessage(Message msg);
    }
}
