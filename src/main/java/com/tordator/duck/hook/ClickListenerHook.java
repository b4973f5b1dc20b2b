/*
 * Swaps a View's click listener, read by reflection from the framework's private ListenerInfo
 * holder, for an InterceptingClickListener that wraps the old one. hookOnClickWithInterceptor does
 * the swap and then attaches a ClickInterceptor that can veto clicks.
 */
package com.tordator.duck.hook;

import android.annotation.SuppressLint;
import android.view.View;

import com.ff.common.DebugLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ClickListenerHook {

    public static InterceptingClickListener hookOnClickWithInterceptor(View view, ClickInterceptor interceptor) {
        InterceptingClickListener hook = hookOnClick(view);
        // If the hook fails, no interceptor is attached and null is returned to the caller.
        if(hook != null) {
            hook.setInterceptor(interceptor);
        }
        return hook;
    }

    @SuppressLint("PrivateApi")
    public static InterceptingClickListener hookOnClick(View view) {
        try {
            Method getListenerInfo = Class.forName("android.view.View").getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object listenerinfo = getListenerInfo.invoke(view);

            Class listenerinfoclass = Class.forName("android.view.View$ListenerInfo");

            Field mOnClick = listenerinfoclass.getDeclaredField("mOnClickListener");
            mOnClick.setAccessible(true);

            // Read before the swap so the wrapper forwards to whatever listener the view held at
            // this moment.
            View.OnClickListener originalListener = (View.OnClickListener) mOnClick.get(listenerinfo);
            InterceptingClickListener hooker = new InterceptingClickListener(originalListener);

            mOnClick.set(listenerinfo,hooker);
            return hooker;
        }catch (Exception e){
            DebugLogger.logInfo(e);
        }
        return null;
    }
}
