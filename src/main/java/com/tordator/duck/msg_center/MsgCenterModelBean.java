/*
 * Holds one message-center response: counts for task, activity and invitation messages plus the
 * message list. @Keep stops code shrinking from removing or renaming these fields.
 */
package com.tordator.duck.msg_center;

import android.support.annotation.Keep;

import com.tordator.duck.model.MsgFullBean;

import java.util.List;

@Keep
public class MsgCenterModelBean {
    public int msg_amount_task;
    public int msg_amount_activity;
    public int msg_amount_invitation;
    public List<MsgFullBean> list;
}
