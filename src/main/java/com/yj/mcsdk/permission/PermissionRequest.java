/*
 * The common entry point for both request kinds. Setting an interceptor or a result callback
 * starts the request, and onResult, callback and setCallback all route to setResultCallback.
 */
package com.yj.mcsdk.permission;

public interface PermissionRequest {
  void setInterceptor(PermissionInterceptor interceptor);
  void setResultCallback(PermissionResultCallback resultCallback);

  default void onResult(PermissionResultCallback resultCallback) {
    setResultCallback(resultCallback);
  }

  default void callback(PermissionResultCallback resultCallback) {
    setResultCallback(resultCallback);
  }

  /** Reports each result to a per-permission callback. */
  default void setCallback(final PermissionRequester.Callback callback) {
    // Adapts the list callback to Callback, passing only each result's name and grant flag, in
    // list order.
    setResultCallback(new PermissionResultCallback() {
      @Override
      public void onResults(java.util.List<PermissionResult> results) {
        for (PermissionResult result : results) {
          callback.onResult(result.name, result.granted);
        }
      }
    });
  }
}
