/*
 * Lists the task-wall entries: onCreate shows a status text, load fetches and filters them on a
 * worker thread, and show, back on the UI thread, either rewrites the status, opens a lone
 * filtered entry and finishes, or builds one row per entry. open sends an entry either to the task
 * SDK or to its link_url. load is static and touches no views, so only show and open depend on the
 * activity.
 */
package com.dd.third_party_task_sdks.acitivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dd.third_party_task_sdks.model.ThirdPartyTaskBean;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.ff.common.model.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltavia.sdk.SDKManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The third-party task wall: the entries the server lists under /api/task/thirdPartyTask, one row
 * each (name, entry text, tags, tips); a row opens its link. With EXTRA_TYPE only that type is listed,
 * and a single such entry opens at once.
 */
public class ThirdPartyTaskActivity extends Activity {
    public static final String EXTRA_TYPE = "third_party_type";
    static final String PATH = "/api/task/thirdPartyTask";

    private LinearLayout list;
    private TextView status;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when started from a non-activity context such as the
     * application, which Android requires for startActivity outside an activity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ThirdPartyTaskActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("\u66f4\u591a\u4efb\u52a1");
        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        status.setText("\u52a0\u8f7d\u4e2d\u2026");
        status.setPadding(32, 32, 32, 32);
        list.addView(status);
        scroll.addView(list);
        setContentView(scroll);
        // Without the extra, type is -1 and load keeps every entry.
        final int type = getIntent().getIntExtra(EXTRA_TYPE, -1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ThirdPartyTaskBean> tasks = load(type);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            show(tasks);
                        }
                    }
                });
            }
        }).start();
    }

    /** The listed tasks of the given type (all when type is -1); null when the request failed. */
    static List<ThirdPartyTaskBean> load(int type) {
        // Returns null only when the response is missing or unsuccessful; data that parses to null
        // or matches nothing gives an empty list. Example: type 18 over entries of types 5, 18 and
        // 18 keeps the last two.
        Map<String, String> params = new HashMap<>();
        params.put("param", new HttpParamBean().toString());
        ApiResponse response = HttpClient.request(PATH, params, Object.class);
        if (response == null || !response.isSuccess()) {
            return null;
        }
        List<ThirdPartyTaskBean> all = new Gson().fromJson(response.getData(), new TypeToken<List<ThirdPartyTaskBean>>() { }.getType());
        List<ThirdPartyTaskBean> tasks = new ArrayList<>();
        if (all != null) {
            for (ThirdPartyTaskBean bean : all) {
                if (type < 0 || bean.type == type) {
                    tasks.add(bean);
                }
            }
        }
        return tasks;
    }

    private void show(List<ThirdPartyTaskBean> tasks) {
        if (tasks == null) {
            status.setText("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }
        if (tasks.isEmpty()) {
            status.setText("\u6682\u65e0\u4efb\u52a1");
            return;
        }
        // The shortcut needs the extra to be present, so an unfiltered launch with one task still
        // shows its row; an extra of -1 counts as present. finish closes the wall so that back
        // returns to the caller.
        if (tasks.size() == 1 && getIntent().hasExtra(EXTRA_TYPE)) {
            open(tasks.get(0));
            finish();
            return;
        }
        list.removeView(status);
        for (final ThirdPartyTaskBean bean : tasks) {
            TextView row = new TextView(this);
            // Example: name A, tag1 hot and entry_text go give "A  [hot]" with "go" on a second
            // line; a null name starts the text empty.
            StringBuilder text = new StringBuilder(bean.name == null ? "" : bean.name);
            if (bean.haveTag1()) {
                text.append("  [").append(bean.tag1).append(']');
            }
            if (bean.haveTag2()) {
                text.append("  [").append(bean.tag2).append(']');
            }
            if (!TextUtils.isEmpty(bean.entry_text)) {
                text.append("\n").append(bean.entry_text);
            }
            if (bean.haveTips()) {
                text.append("\n").append(bean.tips);
            }
            row.setText(text);
            row.setTextColor(Color.DKGRAY);
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(bean);
                }
            });
            list.addView(row);
        }
    }

    private void open(ThirdPartyTaskBean bean) {
        // The SDK is installed on every open, with its app key and secret taken from the system
        // properties mcsdk.app.key and mcsdk.app.secret or from built-in defaults. Its user id is
        // set before its task UI starts, and link_url is not used.
        if (bean.isMoFang()) {
            // MagicCube (魔方) = the task SDK, opened on its task hub for the logged-in user.
            SDKManager.builder(getApplication()).developerAppKey(System.getProperty("mcsdk.app.key", "mcsdk-demo-app"))
                    .developerAppSecret(System.getProperty("mcsdk.app.secret", "demo-secret-0001")).install();
            SDKManager.get().setUserId(UserInfo.getUserId());
            SDKManager.get().startAsoTaskWithUI();
            return;
        }
        // Other entries need a link_url; without one the click does nothing.
        if (TextUtils.isEmpty(bean.link_url)) {
            return;
        }
        // Throwable is caught, so a link that no app can open is only logged.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.link_url)));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
