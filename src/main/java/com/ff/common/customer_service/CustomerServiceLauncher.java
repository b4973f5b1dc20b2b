/*
 * Opens the customer service web page screen; both overloads start the same activity.
 */
package com.ff.common.customer_service;

import android.content.Context;

/**
 * 客服入口类
 */

public class CustomerServiceLauncher {

    public static void start(Context context){
        CustomerServiceWebview.start(context);
    }

    public static void start(Context context, int sessionId){
        CustomerServiceWebview.start(context);
    }
}
