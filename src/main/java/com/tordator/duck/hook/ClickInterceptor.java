package com.tordator.duck.hook;

/**
 * Checked on every click by InterceptingClickListener before the wrapped listener runs.
 */
public interface ClickInterceptor {
    /**
     * @return true if the click event should be intercepted.
     */
    boolean call();
}
