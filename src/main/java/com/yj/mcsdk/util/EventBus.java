/*
 * One singleton maps each key to its subscriptions and its last posted value, all guarded by the
 * instance lock. subscribe registers and replays the stored value; post stores the value and fans
 * it out through deliver, which filters by type and hops to the main thread when needed. A
 * subscription stays until unregister gets its bound owner; unbound ones are dropped only all at
 * once by unregister(null).
 */
package com.yj.mcsdk.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * String-keyed event bus. post (and put, the same) delivers on the main thread to every subscriber
 * of the key and keeps the value as the key's last value. A new subscriber gets the last
 * value at once. Subscriptions bound to an owner are dropped by unregister(owner).
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final Map<String, List<Subscription>> subscribers = new HashMap<>();
    private final Map<String, Object> lastValues = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface EventCallback<T> {
        void onEvent(T data);
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    /**
     * @param typeOrDefault a Class the values must be instances of, or a default value (unused)
     */
    public synchronized Subscription subscribe(String key, Object typeOrDefault, EventCallback callback) {
        // Any non-Class second argument leaves type null, which turns the type check off.
        Subscription s = new Subscription(key, typeOrDefault instanceof Class ? (Class<?>) typeOrDefault : null, callback);
        List<Subscription> list = subscribers.get(key);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(key, list);
        }
        list.add(s);
        // Uses containsKey rather than a null check, so a posted null is still replayed to new
        // subscribers.
        if (lastValues.containsKey(key)) {
            deliver(s, lastValues.get(key));
        }
        return s;
    }

    public Subscription register(String key, Object typeOrDefault, EventCallback callback) {
        return subscribe(key, typeOrDefault, callback);
    }

    public void put(String key, Object value) {
        post(key, value);
    }

    public synchronized void post(String key, Object value) {
        // Stored before the early return, so a post with no subscribers is still seen by later
        // subscribers.
        lastValues.put(key, value);
        List<Subscription> list = subscribers.get(key);
        if (list == null) {
            return;
        }
        // Iterates over a copy, because a main-thread callback runs inside this lock and may
        // subscribe or unregister, which would otherwise throw ConcurrentModificationException.
        for (Subscription s : new ArrayList<>(list)) {
            deliver(s, value);
        }
    }

    public synchronized void unregister(Object owner) {
        for (List<Subscription> list : subscribers.values()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                // Compared by identity, so only the exact owner object matches; the backward loop
                // keeps indices valid while removing.
                if (list.get(i).owner == owner) {
                    list.remove(i);
                }
            }
        }
    }

    public void unsubscribe(Object owner) {
        unregister(owner);
    }

    private void deliver(final Subscription s, final Object value) {
        // A value of the wrong type is dropped silently; null always passes.
        if (s.type != null && value != null && !s.type.isInstance(value)) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                s.callback.onEvent(value);
            }
        };
        // On the main thread the callback runs at once, still inside the caller's lock; from other
        // threads it is queued on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    public static class Subscription {
        final String key;
        final Class<?> type;
        final EventCallback callback;
        Object owner;

        Subscription(String key, Class<?> type, EventCallback callback) {
            this.key = key;
            this.type = type;
            this.callback = callback;
        }

        public Subscription bind(Object owner) {
            this.owner = owner;
            return this;
        }

        public Subscription attach(Object owner) {
            return bind(owner);
        }

        public Subscription register(Object owner) {
            return bind(owner);
        }

        public Subscription bindTo(Object owner) {
            return bind(owner);
        }

        public Subscription bindLifecycle(Object owner) {
            return bind(owner);
        }
    }
}
