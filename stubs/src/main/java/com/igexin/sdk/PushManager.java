// Stand-in for the Getui push SDK (not served on Maven Central): initialize makes and keeps a client id and starts the push service, bindAlias records the alias.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("getui_push", Context.MODE_PRIVATE);
    }

    /** Makes the client id and starts the push service: the subclass the app's manifest declares, as the SDK does. */
    public void initialize(Context context) {
        getClientid(context);
        try {
            for (ServiceInfo s : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services) {
                if (PushService.class.isAssignableFrom(Class.forName(s.name, false, getClass().getClassLoader()))) {
                    context.startService(new Intent().setClassName(context, s.name));
                    return;
                }
            }
        } catch (Exception e) {
            // no manifest service: nothing to start
        }
    }

    /** The client id of this install, made on first use. */
    public String getClientid(Context context) {
        SharedPreferences sp = prefs(context);
        String cid = sp.getString("cid", null);
        if (cid == null) {
            // A local random id here; the Getui SDK gets the client id from its servers and
            // reports it to onReceiveClientId.
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", cid).apply();
        }
        return cid;
    }

    public boolean bindAlias(Context context, String alias) {
        if (alias == null || alias.isEmpty()) {
            return false;
        }
        prefs(context).edit().putString("alias", alias).apply();
        return true;
    }
}
