/*
 * Value object holding a status label, a numeric id and a severity; only the constructor assigns
 * its fields. Callers build one only through the static factories, several of which are aliases
 * reducing to three severities. info, running and of give NORMAL; failed, fatal and blocked give
 * ERROR; warning and warn give ERROR_IGNORED.
 */
package com.yj.mcsdk.task;

import com.yj.mcsdk.annotation.Keep;

/**
 * 记录Task的状态信息
 */
@Keep
public class StepStatus {

    private CharSequence name;

    private CharSequence description;

    private Status status;

    private int id;

    /**
     * Private, so the factories below are the only way to create an instance.
     */
    private StepStatus(CharSequence name, CharSequence description, Status status, int id) {
        this.name = name;
        this.description = description;
        this.status = status;
        this.id = id;
    }

    public static StepStatus normal(CharSequence status, int id) {
        // The single text argument fills both name and description, so for every factory the two
        // getters return the same value.
        return new StepStatus(status, status, Status.NORMAL, id);
    }

    public static StepStatus errorIgnored(CharSequence status, int id) {
        return new StepStatus(status, status, Status.ERROR_IGNORED, id);
    }

    public static StepStatus error(CharSequence status, int id) {
        return new StepStatus(status, status, Status.ERROR, id);
    }


    public static StepStatus info(CharSequence status, int id) {
        return normal(status, id);
    }

    public static StepStatus running(CharSequence status, int id) {
        return normal(status, id);
    }

    public static StepStatus of(CharSequence status, int id) {
        return normal(status, id);
    }

    public static StepStatus failed(CharSequence status, int id) {
        return error(status, id);
    }

    public static StepStatus fatal(CharSequence status, int id) {
        return error(status, id);
    }

    public static StepStatus blocked(CharSequence status, int id) {
        return error(status, id);
    }

    public static StepStatus warning(CharSequence status, int id) {
        return errorIgnored(status, id);
    }

    public static StepStatus warn(CharSequence status, int id) {
        return errorIgnored(status, id);
    }

    @Keep
    public CharSequence getDescription() {
        return description;
    }

    @Keep
    public int getId() {
        return id;
    }

    @Keep
    public CharSequence getName() {
        return name;
    }

    @Keep
    public Status getStatus() {
        return status;
    }

    @Keep
    public enum Status {
        @Keep
        ERROR(-1),
        @Keep
        ERROR_IGNORED(0),
        @Keep
        NORMAL(1);

        /**
         * Numeric code per severity: -1 for ERROR, 0 for ERROR_IGNORED and 1 for NORMAL. It is
         * package-visible and has no getter.
         */
        int status;

        Status(int status) {
            this.status = status;
        }
    }
}
