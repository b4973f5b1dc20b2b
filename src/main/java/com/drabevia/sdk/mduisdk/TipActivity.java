/*
 * Shows a full-screen text built from the name extra; any tap on it finishes the activity, leaving
 * the screen underneath.
 */
package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** Shown over the usage-access settings: tells the user which app to switch on; a tap closes it. */
public class TipActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("name");
        TextView tip = new TextView(this);
        // A missing name leaves the quoted slot empty instead of printing null.
        tip.setText("\u627e\u5230\u201c" + (name == null ? "" : name) + "\u201d\uff0c\u6253\u5f00\u5f00\u5173");
        tip.setTextColor(Color.WHITE);
        // ARGB: alpha 0xCC over black, a mostly opaque dark backdrop for the white text.
        tip.setBackgroundColor(0xCC000000);
        tip.setGravity(Gravity.CENTER);
        tip.setPadding(32, 32, 32, 32);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(tip);
    }
}
