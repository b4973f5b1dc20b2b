/*
 * Computes a device id once and caches it in memory. It uses the external machine id when that is
 * nonzero; otherwise it uses a random id stored in private preferences, so the same id survives
 * restarts.
 */
package zalverio.library.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.ciba.common.iinterface.IExtFunction;

import zalverio.library.config.AdmAdConfig;

import java.util.UUID;

/** This device's machine id: the ciba machine id when known, else an id kept in preferences. */
public class MachineProvider {
    private static MachineProvider instance;
    private String machine;

    protected MachineProvider() {
    }

    public static synchronized MachineProvider getInstance() {
        if (instance == null) {
            instance = new MachineProvider();
        }
        return instance;
    }

    /**
     * Synchronized so concurrent first calls cannot create and store two different ids.
     */
    public synchronized String getMachine() {
        if (machine != null) {
            return machine;
        }
        IExtFunction function = AdSdkContext.getInstance().getAdFunction();
        long id = function != null ? function.getMachineId() : 0L;
        // 0 means there is no machine id, which is also the case when the function is absent.
        if (id != 0L) {
            machine = String.valueOf(id);
            return machine;
        }
        Context context = AdmAdConfig.getInstance().getContext();
        // Without a context nothing is cached, so a later call tries again.
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("admobile_machine", Context.MODE_PRIVATE);
        machine = sp.getString("machine", null);
        if (machine == null) {
            // The UUID with its dashes removed gives 32 hex characters.
            machine = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("machine", machine).apply();
        }
        return machine;
    }
}
