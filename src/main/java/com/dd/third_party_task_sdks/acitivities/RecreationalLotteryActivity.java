/*
 * Builds a scrolling list whose only child is a status text, fetches the lottery entries on a
 * worker thread and hands them back to the UI thread. show then either rewrites the status for a
 * failure or an empty list, or replaces it with one clickable row per entry.
 */
package com.dd.third_party_task_sdks.acitivities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dd.third_party_task_sdks.model.RecreationalLotteryBean;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Recreational lottery entries from /api/act/recreationalLottery, one row each; a row opens its
 * target page (for a Tuia entry, the Tuia activity page the server gives as target_url).
 */
public class RecreationalLotteryActivity extends Activity {
    static final String PATH = "/api/act/recreationalLottery";

    private LinearLayout list;
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("\u5a31\u4e50\u62bd\u5956");
        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        status.setText("\u52a0\u8f7d\u4e2d\u2026");
        status.setPadding(32, 32, 32, 32);
        list.addView(status);
        scroll.addView(list);
        setContentView(scroll);
        // The request runs off the main thread, and the result reaches show through runOnUiThread,
        // since views may only be touched on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("param", new HttpParamBean().toString());
                ApiResponse response = HttpClient.request(PATH, params, Object.class);
                // items is null for a missing or unsuccessful response, and also when Gson yields
                // null for the data; show treats all of these as a load failure.
                final List<RecreationalLotteryBean> items = response != null && response.isSuccess()
                        ? new Gson().<List<RecreationalLotteryBean>>fromJson(response.getData(), new TypeToken<List<RecreationalLotteryBean>>() { }.getType())
                        : null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may be closing by the time the request returns; its views
                        // are then left alone.
                        if (!isFinishing()) {
                            show(items);
                        }
                    }
                });
            }
        }).start();
    }

    private void show(List<RecreationalLotteryBean> items) {
        // null means the request failed and an empty list means there are no entries; both keep
        // the status text and add no rows.
        if (items == null) {
            status.setText("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }
        if (items.isEmpty()) {
            status.setText("\u6682\u65e0\u6d3b\u52a8");
            return;
        }
        // The status text is removed only once there are rows to show.
        list.removeView(status);
        for (final RecreationalLotteryBean item : items) {
            TextView row = new TextView(this);
            // The label prefix depends on isTuiaType, and the label ends with the entry's id.
            row.setText(item.isTuiaType() ? "\u63a8\u5543\u6d3b\u52a8 " + item.id : "\u62bd\u5956\u6d3b\u52a8 " + item.id);
            row.setTextColor(Color.DKGRAY);
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entries without a target_url are shown but do nothing on click.
                    if (TextUtils.isEmpty(item.target_url)) {
                        return;
                    }
                    // Throwable is caught, for example when no installed app handles the URI, so a
                    // bad link leaves the list open.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.target_url)));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            list.addView(row);
        }
    }
}
