/*
 * Sends one "task_install" event through EventReporter with the given count as its only field; no
 * running total is kept here.
 */
package com.ff.common.support;

import com.ff.common.http.EventReporter;

import java.util.Collections;

/** Counts task installs: each record sends a "task_install" event with the count. */
public class TaskStats {
    public static void record(int count) {
        EventReporter.report("task_install", Collections.singletonMap("count", count));
    }
}
