/*
 * Process-wide map from names to Tasks behind a synchronized wrapper, with factory methods that
 * start a chain from a constant value. remove and clearAll also clear Task.current when it points
 * at a task they drop.
 */
package com.yj.mcsdk.task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TaskRegistry {
    public static <T> TaskNode<T, T, T> create(String name, T value){
        return ValueTask. create(name,value);
    }

    public static Task  get(String name) {
       return tasks.get(name);
    }

    private static Map<String, Task > tasks = Collections.synchronizedMap(new HashMap<String, Task >());

    /**
     * A second register under the same name replaces the earlier task without cancelling it.
     */
    static void  register(String name, Task task) {
        tasks.put(name, task);
    }

    public static void remove(String name) {
        Task  removed = tasks.remove(name);
        // Compared by identity: only that exact instance resets Task.current.
        if (removed == Task.current) {
            Task.current = null;
        }
    }

    public static void quitAll() {
        Task.quitThread();
    }

    /**
     * Cancels every registered task and forgets them all.
     */
    public static void clearAll() {
        // Locking the wrapper is needed while iterating values(); each cancel runs while that lock
        // is held.
        synchronized (tasks) {
            for (Task task : tasks.values()) {
                task.cancel();
            }
            tasks.clear();
        }
        Task.current = null;
    }

    public static TaskNode<String, String, String> create(String value) {
        return ValueTask. create(value);
    }
}
