/*
 * Runs one permission request through a framework PermissionFragment in one of two modes, chosen
 * by whichever non-null listener is set first. With an interceptor, it asks for the permissions
 * one at a time and lets the interceptor decide after each answer whether to go on. With a result
 * callback, it asks for them all together and reports a list. Setting a listener enqueues the
 * request on the fragment, and the fragment calls requestNext once the request reaches the head of
 * its queue. The fragment routes system answers back to onPermissionsResult, and when the request
 * finishes it calls dequeue so the next queued request can start.
 */
package com.yj.mcsdk.permission;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class FrameworkPermissionRequest implements PermissionRequest {

  private final int requestCode;

  private final PermissionFragment fragment;
  private final String[] permissions;

  /**
   * True from requestNext until a result arrives. The fragment's dispatchNext skips a head request
   * that is still prompting, so the same prompt is not started twice.
   */
  private boolean requesting;

  /**
   * Position of the next permission to ask in interceptor mode. A result reports index - 1 as its
   * own position, and index goes back to 0 when the interceptor stops or a prompt comes back
   * empty.
   */
  private int index;

  private PermissionInterceptor interceptor;
  private PermissionResultCallback resultCallback;

  FrameworkPermissionRequest(int requestCode, PermissionFragment fragment, String... pers) {
    this.requesting = false;
    this.index = 0;
    this.requestCode = requestCode;
    this.fragment = fragment;
    this.permissions = pers;
  }

  boolean isRequesting() {
    return requesting;
  }

  void requestNext() {
    this.requesting = true;
    // An empty request leaves the queue at once, and no listener is called.
    if (permissions.length == 0) {
      fragment.dequeue();
      return;
    }

    if (interceptor != null) {

      // Every permission has been asked, so the request finishes. Example: with three permissions,
      // index is 3 after the third answer, and the next call ends here.
      if (this.index >= permissions.length) {
        fragment.dequeue();
        return;
      }

      // The post-increment leaves index one past permissions[i], which matches the index - 1 that
      // onPermissionsResult reports for it.
      int i = this.index++;
      // An already granted permission gets no system prompt; it is reported at once through the
      // same interceptor path.
      if (fragment.isGranted(permissions[i])) {
        onPermissionsResult(new String[] {permissions[i]}, new int[]{PackageManager.PERMISSION_GRANTED});
        return;
      }

      // Fragment.requestPermissions exists only from API 23 (M).
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        fragment.requestPermissions(new String[]{permissions[i]}, requestCode);
      }
      return;

    }

    if (resultCallback != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        fragment.requestPermissions(permissions, requestCode);
      } else {
        // Below M, permissions are granted at install time, so the results are built locally from
        // isGranted and delivered synchronously.
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
          grantResults[i] = fragment.isGranted(permissions[i])
            ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        onPermissionsResult(permissions, grantResults);
      }
    }
  }

  @Override
  public void setInterceptor(PermissionInterceptor interceptor) {
    // The modes are exclusive: an interceptor is ignored once a result callback is set.
    if (resultCallback != null) return;
    this.interceptor = interceptor;
    if (this.interceptor == null) return;
    // Enqueuing starts the request at once if it lands at the head of the queue and the fragment
    // is attached.
    fragment.enqueue(this);
  }

  @Override
  public void setResultCallback(PermissionResultCallback resultCallback) {
    if (interceptor != null) return;
    this.resultCallback = resultCallback;
    if (this.resultCallback == null) return;
    fragment.enqueue(this);
  }

  void onPermissionsResult(@NonNull String permissions[], @NonNull int[] grantResults) {
    this.requesting = false;
    if (interceptor != null) {
      if (permissions.length > 0 && grantResults.length > 0) {
        String per = permissions[0];
        // The rationale flag comes from canRequest, which is true when the permission is granted
        // or when the system would still show a rationale.
        PermissionResult permResult = new PermissionResult(per, this.index - 1, this.permissions.length,
          grantResults[0] == PackageManager.PERMISSION_GRANTED,
          PermissionRequester.canRequest(fragment.getActivity(), per));
        boolean cont = interceptor.shouldContinue(permResult);
        if (cont) {
          requestNext();
        } else {
          // Resetting index means a later requestNext would start again from the first permission.
          this.index = 0;
          fragment.dequeue();
        }
      } else {
        // An interrupted prompt is treated as a cancellation.
        this.index = 0;
        fragment.dequeue();
      }
      return;
    }

    // Results are delivered only when the names and grant codes pair up. Each entry's index is its
    // position in those arrays.
    if (resultCallback != null && permissions.length == grantResults.length) {
      List<PermissionResult> list = new ArrayList<>();
      for (int i = 0; i < permissions.length; i++) {
        list.add(new PermissionResult(permissions[i], i, this.permissions.length,
          grantResults[i] == PackageManager.PERMISSION_GRANTED,
          PermissionRequester.canRequest(fragment.getActivity(), permissions[i]))
        );
      }
      resultCallback.onResults(list);
      fragment.dequeue();
    }
  }
}
