/*
 * Butter Knife binding that looks up the four text views of InviteHistogramActivity in the source
 * view and stores them in its fields. findRequiredViewAsType fails at bind time if an id is
 * missing or the view has another type.
 */
package com.tordator.duck.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordator.duck.R;

public class InviteHistogramActivity_ViewBinding<T extends InviteHistogramActivity> implements Unbinder {
    protected T target;

    @UiThread
    public InviteHistogramActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_pending_reward = Utils.findRequiredViewAsType(source, R.id.tv_pending_reward, "field 'tv_pending_reward'", TextView.class);
        target.tv_rewards = Utils.findRequiredViewAsType(source, R.id.tv_rewards, "field 'tv_rewards'", TextView.class);
        target.tv_invite_person = Utils.findRequiredViewAsType(source, R.id.tv_invite_person, "field 'tv_invite_person'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
