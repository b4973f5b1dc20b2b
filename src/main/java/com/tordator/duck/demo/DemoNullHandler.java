/*
 * Invocation handler that logs "invoke" for any call on its proxy and always returns null, so no
 * real implementation is reached. In DemoActivity it backs the proxy whose greet result is
 * ignored.
 */
package com.tordator.duck.demo;

import com.ff.common.DebugLogger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 动态代理不处理的实现类
 * 只是为了 需要有个接口回调
 * 劫持了指定类的接口，所有调用返回null
 */

 class DemoNullHandler implements InvocationHandler {
    final DemoActivity activity;

     DemoNullHandler(DemoActivity demoActivity) {
        this.activity = demoActivity;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        Object result = null;
        DebugLogger.logInfo("invoke");
        return result;
    }

}
