/*
 * Stores a ReportRecord for each downloaded ad in private SharedPreferences as JSON under the ad's
 * key, and reads it back later. The preferences come from AdmAdConfig's context, so both calls do
 * nothing until that context is set.
 */
package zalverio.library.report;

import android.content.Context;
import android.content.SharedPreferences;

import zalverio.library.config.AdmAdConfig;
import zalverio.library.report.bean.ReportRecord;

/** Keeps each downloaded ad's ReportRecord in preferences, by ad key, so install reports survive a restart. */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = AdmAdConfig.getInstance().getContext();
        // Null until AdmAdConfig has a context; both methods below treat that as "no storage".
        return context == null ? null : context.getSharedPreferences("admobile_report", Context.MODE_PRIVATE);
    }

    public void save(String key, ReportRecord record) {
        SharedPreferences sp = prefs();
        if (sp != null && key != null && record != null) {
            // apply() writes in the background; a null key or record is silently dropped.
            sp.edit().putString(key, record.toJson()).apply();
        }
    }

    /** Null when nothing is stored under key. */
    public ReportRecord load(String key) throws Exception {
        SharedPreferences sp = prefs();
        String json = sp == null || key == null ? null : sp.getString(key, null);
        // Throws when the stored text is not valid JSON, since ReportRecord.fromJson lets
        // JSONException pass.
        return json == null ? null : ReportRecord.fromJson(json);
    }
}
