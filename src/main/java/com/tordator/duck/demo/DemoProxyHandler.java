/*
 * Invocation handler that logs each proxied method. It answers a method named hello with a fixed
 * string and forwards every other call, with the same arguments, to a newly created GreeterImpl.
 */
package com.tordator.duck.demo;

import com.ff.common.DebugLogger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 动态代理实现类
 * 劫持接口的所有方法，实际操作可根据方法名进行具体修改
 */

 class DemoProxyHandler implements InvocationHandler {
    final DemoActivity activity;

     DemoProxyHandler(DemoActivity demoActivity) {
        this.activity = demoActivity;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object result = null;
        DebugLogger.logInfo("Call Method: " + method);
        // The match is by name only, so any method called hello gets the fixed string whatever its
        // arguments.
        if (method.getName().equals("hello")) {
            result = "hi,mo sheng ren";
        } else {
            // 动态调用被代理类的相同方法
            result = method.invoke(new GreeterImpl(), args);
        }
        return result;
    }

}
