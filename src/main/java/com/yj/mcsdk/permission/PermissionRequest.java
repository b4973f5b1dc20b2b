package com.yj.mcsdk.permission;

/**
 * Set only one of the two hooks; setting it queues the request.
 */
public interface PermissionRequest {
  void setInterceptor(PermissionInterceptor interceptor);
  void setResultCallback(PermissionResultCallback resultCallback);
}
