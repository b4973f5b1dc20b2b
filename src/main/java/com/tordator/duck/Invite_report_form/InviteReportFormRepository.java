/*
 * Fetches one page of invite report rows over HTTP and turns the reply into a result map.
 * requestPage also stores the parsed list in items, and ShowStateTask reads that field after
 * requestStatus has run.
 */
package com.tordator.duck.Invite_report_form;

import com.google.gson.Gson;
import com.ff.common.http.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InviteReportFormRepository {
    public List<InviteReportFormItemBean> items;

    /**
     * Returns ISSUCCESS true and OBJECT holding the list only when the reply's code is the string
     * "200". Any other code, a null reply or a parse failure gives an empty map. For pageIndex 2
     * the request carries page_index "2".
     */
    public Map<String, Object> requestPage(int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        Map params = new HashMap();
        params.put("page_index", String.valueOf(pageIndex));
        JSONObject json = HttpClient.requestJson((new StringBuilder())
                .append(HttpClient.getBaseUrl())
                .append("/api/invite/inviteReportForm")
                .toString(), params);
        if (json != null) {
            try {
                String code = json.getString("code");
                if ("200".equals(code)) {
                    Gson gson = new Gson();
                    String data = json.getString("data");
                    // The data value is read as a string and parsed by Gson into a list of beans
                    // through ItemListTypeToken.
                    this.items = gson.fromJson(data, (new ItemListTypeToken(this)).getType());
                    map.put("ISSUCCESS", Boolean.valueOf(true));
                    map.put("OBJECT", items);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;

    }

    /**
     * Collapses the map into "200" or "error"; for example a reply with code "500" leaves the map
     * empty and gives "error".
     */
    public String requestStatus(int pageIndex) {
        Map map = requestPage(pageIndex);
        if (map.get("ISSUCCESS") == null) {
            return "error";
        } else {
            return "200";
        }
    }

}
