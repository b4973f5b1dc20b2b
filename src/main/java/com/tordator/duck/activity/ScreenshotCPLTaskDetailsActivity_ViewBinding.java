/*
 * Binds views of a ScreenshotCPLTaskDetailsActivity layout to the activity's fields and wires two
 * click listeners, acting as a ButterKnife Unbinder. The constructor looks up each required view
 * in source and assigns it to the target; findRequiredView throws when an id is absent from the
 * layout. unbind removes both listeners and clears the target, and it may run only once.
 */
package com.tordator.duck.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tordator.duck.R;

public class ScreenshotCPLTaskDetailsActivity_ViewBinding<T extends ScreenshotCPLTaskDetailsActivity>
        implements Unbinder {
    protected T target;
    private View view;
    private View accountView;

    @UiThread
    public ScreenshotCPLTaskDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tv_phone_number = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_phone_number,
                "field 'tv_phone_number'", TextView.class);
        target.iv_question_mark = butterknife.internal.Utils.findRequiredView(source, R.id.iv_question_mark,
                "field 'iv_question_mark'");
        target.layout_phone_number_bound = butterknife.internal.Utils.findRequiredView(source,
                R.id.layout_phone_number_bound, "field 'layout_phone_number_bound'");
        target.layout_bind_phone_number = butterknife.internal.Utils.findRequiredView(source,
                R.id.layout_bind_phone_number, "field 'layout_bind_phone_number'");
        target.layout_container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_container,
                "field 'layout_container'", ViewGroup.class);
        target.layout_unopened = butterknife.internal.Utils.findRequiredView(source, R.id.layout_unopened,
                "field 'layout_unopened'");
        // The quoted descriptions appear only in the error thrown for a missing view. The two
        // clickable views are kept in fields so unbind can detach their listeners.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_bind_phone_number, "method 'onClick1'");
        view.setOnClickListener(new ScreenshotCplClick1Listener(this, target));
        accountView = butterknife.internal.Utils.findRequiredView(source, R.id.layout_account, "method 'onClick2'");
        accountView.setOnClickListener(new ScreenshotCplClick2Listener(this, target));
    }

    @Override
    public void unbind() {
        // A second call throws because target is already null. The listeners are removed after
        // target is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        view.setOnClickListener(null);
        accountView.setOnClickListener(null);
    }
}
