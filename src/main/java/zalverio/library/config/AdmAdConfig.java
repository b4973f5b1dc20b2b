/*
 * A process-wide settings holder. init stores the context, image loader, device ids and behavior
 * flags, and the rest of the library reads them through the getters. Before init, context and
 * loader are null, ids are empty strings, numbers are zero and isInit is false.
 */
package zalverio.library.config;

import android.content.Context;

import com.ciba.common.model.DgCo;

import zalverio.library.ad.IAdmobileImageLoader;
import zalverio.library.core.AdSdkContext;

/** Settings of the ADmobile ad library, set once by init. */
public class AdmAdConfig {
    private static final AdmAdConfig INSTANCE = new AdmAdConfig();
    private Context context;
    private IAdmobileImageLoader imageLoader;
    private String oaid = "";
    private String vaid = "";
    private int turn;
    private boolean google;
    private int downloadTipType;
    private boolean init;

    public static AdmAdConfig getInstance() {
        return INSTANCE;
    }

    /**
     * turn 1 picks the x1 ad api for old-style requests; downloadTipType 1 always asks before a
     * download, 2 only off Wi-Fi; google lets the user continue past an SSL error on landing pages.
     */
    public void init(Context context, IAdmobileImageLoader imageLoader, String oaid, String vaid, int turn, boolean google, int downloadTipType) {
        // Keeps the application context when one exists, so an Activity passed in is not held for
        // the life of the process.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.imageLoader = imageLoader;
        // Null ids are stored as empty strings, so the getters never return null for them.
        this.oaid = oaid == null ? "" : oaid;
        this.vaid = vaid == null ? "" : vaid;
        this.turn = turn;
        this.google = google;
        this.downloadTipType = downloadTipType;
        // init can be called again; each call overwrites every field.
        this.init = true;
    }

    public Context getContext() { return context; }

    public IAdmobileImageLoader getImageLoader() { return imageLoader; }

    public String getOaid() { return oaid; }

    public String getVaid() { return vaid; }

    public int getTurn() { return turn; }

    public boolean isGoogle() { return google; }

    public int getDownloadTipType() { return downloadTipType; }

    public boolean isInit() { return init; }

    /** The device-info permissions given at boot (null before AdSdkContext.boot). */
    public DgCo getDgCo() {
        return AdSdkContext.getInstance().getDgCo();
    }
}
