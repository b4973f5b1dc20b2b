/*
 * Forwards each click to the wrapped listener unless an attached ClickInterceptor returns true
 * from call(), in which case the click is swallowed.
 */
package com.tordator.duck.hook;

import android.view.View;

public class InterceptingClickListener implements View.OnClickListener {
    View.OnClickListener delegate;
    ClickInterceptor interceptor;

    public InterceptingClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    public void setInterceptor(ClickInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void onClick(View v) {
        // Read once so that the null check and call() use the same interceptor.
        final ClickInterceptor interceptor = this.interceptor;
        if (interceptor != null && interceptor.call())
            return;
        delegate.onClick(v);
    }

}
