/*
 * Callable that does nothing and returns null, supplying TerminationFuture's required task.
 */
package com.yj.mcsdk.manager;

import java.util.concurrent.Callable;

class NullCallable implements Callable<Object> {
    @Override
    public Object call() {
        return null;
    }
}
