/*
 * Single-method result callback; BaseActivity uses it with T as ActivityResult.
 */
package com.yj.mcsdk.activityresult;

/**
 * Receives the results a BaseActivity gets in onActivityResult.
 */
public interface ActivityResultCallback<T> {
    void onResult(T result);
}
