/*
 * Plain data holder for the finish dialog: its style, an id and the reward text.
 */
package com.tordator.duck.activity_finish_dialog;

import android.support.annotation.Keep;

@Keep
public class ActivityFinishDialogModelBean {
    public int style;
    public String id;
    public String reward;
}
