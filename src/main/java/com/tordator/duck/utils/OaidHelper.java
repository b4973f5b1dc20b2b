/*
 * Starts the mdid identifier SDK with this object as its callback and stores the OAID it delivers
 * in a static field. initOaid calls InitSdk and logs the returned code. The OAID arrives later
 * through OnSupport, and only when the SDK reports support and passes a supplier.
 */
package com.tordator.duck.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.ff.common.DebugLogger;

public class OaidHelper implements IIdentifierListener {
    public static String oaid;
    private int initSdk(Context context) {
        int errCode = MdidSdkHelper.InitSdk(context, true, this);
        return errCode;
    }

    @Override
    public void OnSupport(boolean isSup, IdSupplier idSupplier) {
        DebugLogger.logInfo(isSup+" OnSupport:"+oaid);

        // With a null supplier, or when support is false, oaid keeps whatever value it had before.
        if (idSupplier==null)
            return;
        if (isSup) {
            oaid = idSupplier.getOAID();
        }

        DebugLogger.logInfo(isSup+" oaid:"+oaid);

    }

    public void initOaid(Context context){
        long start=System.currentTimeMillis();
        int result=initSdk(context);
        long end=System.currentTimeMillis();

        DebugLogger.logInfo("init oaid result:"+result);
    }
}
