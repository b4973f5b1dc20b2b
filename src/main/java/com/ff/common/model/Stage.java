package com.ff.common.model;

import java.io.Serializable;

/** One stage of a staged task: its title, what to do and the level multiplier. */
public class Stage implements Serializable {
    public String title;
    public String sub_title;
    public String operation_request;
    public int multipliedLevel;

    public boolean haveLevelMultiple() {
        return multipliedLevel > 1;
    }
}
