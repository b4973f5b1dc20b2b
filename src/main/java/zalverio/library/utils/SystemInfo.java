/*
 * Gives location and user-agent strings for requests. Location comes from the newest last-known
 * fix among the enabled providers. The user agent is looked up once and kept for the life of the
 * singleton.
 */
package zalverio.library.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebSettings;

import zalverio.library.config.AdmAdConfig;

/** Location (last known, when permitted) and the WebView user agent. */
public class SystemInfo {
    private static final SystemInfo INSTANCE = new SystemInfo();
    private String userAgent;

    public static SystemInfo getInstance() {
        return INSTANCE;
    }

    private Location lastLocation() {
        Context context = AdmAdConfig.getInstance().getContext();
        if (context == null) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            // getProviders(true) lists only enabled providers; without location permission the
            // call throws and the result is null.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                // Keeps the fix with the latest timestamp, so a newer network fix wins over an
                // older GPS fix.
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best;
        } catch (Throwable e) {
            return null;
        }
    }

    public String getLat() {
        // Each call runs its own lookup, so getLat and getLng can come from different fixes if a
        // new one arrives between the calls.
        Location l = lastLocation();
        return l == null ? "" : String.valueOf(l.getLatitude());
    }

    public String getLng() {
        Location l = lastLocation();
        return l == null ? "" : String.valueOf(l.getLongitude());
    }

    public synchronized String getUserAgent() {
        // Cached after the first call, including the "http.agent" fallback taken when there is no
        // context yet; later calls never look again.
        if (userAgent == null) {
            Context context = AdmAdConfig.getInstance().getContext();
            try {
                // WebSettings.getDefaultUserAgent gives the WebView's agent, which differs from
                // the JVM's "http.agent" property.
                userAgent = context == null ? System.getProperty("http.agent", "") : WebSettings.getDefaultUserAgent(context);
            } catch (Throwable e) {
                userAgent = System.getProperty("http.agent", "");
            }
        }
        return userAgent;
    }
}
