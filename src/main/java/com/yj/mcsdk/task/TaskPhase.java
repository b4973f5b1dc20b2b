/*
 * Package-private, so only code in com.yj.mcsdk.task can use these phases.
 */
package com.yj.mcsdk.task;

/**
 * Run phase of one TaskNode.
 */
enum TaskPhase {
    IDLE, RUNNING, COMPLETED
}
