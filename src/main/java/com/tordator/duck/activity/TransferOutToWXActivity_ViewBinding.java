/*
 * Generated ButterKnife binding that sets the single annotated field of TransferOutToWXActivity
 * from the source view and clears it again on unbind.
 */
package com.tordator.duck.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordator.duck.R;

public class TransferOutToWXActivity_ViewBinding<T extends TransferOutToWXActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TransferOutToWXActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails the bind when the id is missing or is not a TextView,
        // naming the field in its message.
        target.tv_server_unavailable_hint = Utils.findRequiredViewAsType(source, R.id.tv_server_unavailable_hint, "field 'tv_server_unavailable_hint'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind is rejected, because target is set to null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_server_unavailable_hint = null;

        this.target = null;
    }
}
