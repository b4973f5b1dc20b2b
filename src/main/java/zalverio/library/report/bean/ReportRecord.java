/*
 * Holds the tracking urls for one downloaded ad, plus its click id and touch coordinates, and
 * turns them to JSON and back for storage. toJson() and fromJson() must use the same key names and
 * the same order of the "click" array. Every list is copied on the way in, so getters never return
 * null.
 */
package zalverio.library.report.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import zalverio.library.download.ReportConfig;

import java.util.ArrayList;
import java.util.List;

/** The tracking urls kept for one downloaded ad (show, install, load = download done, close) and its click. */
public class ReportRecord {
    private final String clickId;
    private final List showUrls;
    private final List installUrls;
    private final List loadUrls;
    private final List closeUrls;
    private final ReportConfig reportConfig;

    public ReportRecord(String clickId, List showUrls, List installUrls, List loadUrls, List closeUrls, ReportConfig reportConfig) {
        this.clickId = clickId;
        // copy() stores a new list, so later changes to the caller's list do not reach this
        // record.
        this.showUrls = copy(showUrls);
        this.installUrls = copy(installUrls);
        this.loadUrls = copy(loadUrls);
        this.closeUrls = copy(closeUrls);
        this.reportConfig = reportConfig;
    }

    private static List copy(List list) {
        // A null argument becomes an empty list, so toJson() and callers need no null checks.
        return list == null ? new ArrayList() : new ArrayList(list);
    }

    public String getClickId() { return clickId; }

    public List getShowUrls() { return showUrls; }

    public List getInstallUrls() { return installUrls; }

    public List getLoadUrls() { return loadUrls; }

    public List getCloseUrls() { return closeUrls; }

    public ReportConfig getReportConfig() { return reportConfig; }

    public String toJson() {
        try {
            JSONObject o = new JSONObject();
            // org.json's put() with a null value removes the key, so a null clickId is left out;
            // fromJson's has() check then gives back null rather than "".
            o.put("clickId", clickId);
            o.put("show", new JSONArray(showUrls));
            o.put("install", new JSONArray(installUrls));
            o.put("load", new JSONArray(loadUrls));
            o.put("close", new JSONArray(closeUrls));
            if (reportConfig != null) {
                // Coordinates are saved in the order downX, downY, upX, upY; fromJson reads
                // indexes 0 to 3 in that order.
                o.put("click", new JSONArray().put(reportConfig.downX).put(reportConfig.downY).put(reportConfig.upX).put(reportConfig.upY));
            }
            return o.toString();
        } catch (Exception e) {
            // Falls back to "{}" on any error; read back, that gives null clickId, empty lists and
            // no config.
            return "{}";
        }
    }

    public static ReportRecord fromJson(String json) throws Exception {
        JSONObject o = new JSONObject(json);
        JSONArray click = o.optJSONArray("click");
        // optInt gives 0 for a missing or non-numeric slot, so a "click" array of [5, 7] becomes
        // (5, 7, 0, 0).
        ReportConfig config = click == null ? null : new ReportConfig(click.optInt(0), click.optInt(1), click.optInt(2), click.optInt(3));
        return new ReportRecord(o.has("clickId") ? o.optString("clickId") : null, list(o.optJSONArray("show")),
                list(o.optJSONArray("install")), list(o.optJSONArray("load")), list(o.optJSONArray("close")), config);
    }

    private static List list(JSONArray array) {
        List result = new ArrayList();
        for (int i = 0; array != null && i < array.length(); i++) {
            // optString turns numbers and other values into text, so every element comes back as a
            // String.
            result.add(array.optString(i));
        }
        return result;
    }
}
