/*
 * Ordered step codes of a task, each carrying a fixed int value.
 */
package com.yj.mcsdk.module.sign.detail.task;

/**
 * Boost step of a task as the server counts it ("BoostStep"); the ASO, CPA and sign-in flows
 * store and compare these values in order. release abandons the task.
 */
public enum SignTaskStep {
    release(-1),
    display(0),
    apply(1),
    runMarket(2),
    downloadApp(3),
    installApp(4),
    runApp(5),
    capture(6),
    complete(7);

    /**
     * Use value, not ordinal(): because release is -1, value is always ordinal() minus one, e.g.
     * complete has ordinal 8 and value 7.
     */
    public final int value;

    SignTaskStep(int value) {
        this.value = value;
    }
}
