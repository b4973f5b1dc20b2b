/*
 * Keeps a map of result callbacks keyed by strings such as the PlacementKeys constants. The three
 * register methods are aliases that all store into it. Every result from onActivityResult is
 * wrapped once and delivered to every stored callback.
 */
package com.yj.mcsdk.base;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.yj.mcsdk.activityresult.ActivityResultCallback;
import com.yj.mcsdk.activityresult.model.ActivityResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the SDK's screens: forwards onActivityResult to the callbacks registered by key (one
 * per key; a new one replaces the old).
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Insertion-ordered, so callbacks run in the order their keys were first added; replacing a
     * key keeps its place. Nothing here removes entries.
     */
    private final Map<String, ActivityResultCallback<ActivityResult>> callbacks = new LinkedHashMap<>();

    public void addCallback(String key, ActivityResultCallback<ActivityResult> callback) {
        callbacks.put(key, callback);
    }

    public void registerResultListener(String key, ActivityResultCallback<ActivityResult> callback) {
        addCallback(key, callback);
    }

    public void registerCallback(String key, ActivityResultCallback<ActivityResult> callback) {
        addCallback(key, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResult result = new ActivityResult(requestCode, resultCode, data);
        // Iterating over a copy lets a callback register or replace callbacks during delivery.
        // Every callback gets every result whatever its requestCode, so each callback must filter
        // on getRequestCode itself.
        for (ActivityResultCallback<ActivityResult> callback : new ArrayList<>(callbacks.values())) {
            callback.onResult(result);
        }
    }
}
