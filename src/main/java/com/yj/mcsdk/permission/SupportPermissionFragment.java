/*
 * The support-library counterpart of PermissionFragment, used for AppCompat activities, with the
 * same queue. Requests run one at a time in the order their listeners were set, wait until the
 * fragment is attached, and get their system results by matching code. Codes come from a plain int
 * counter rather than an atomic one, and only the Context overload of onAttach sets attached.
 */
package com.yj.mcsdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.View;

import java.util.concurrent.ConcurrentLinkedQueue;

final public class SupportPermissionFragment extends Fragment {

  /**
   * The last code handed out; it starts at 1, so the first createRequest gets 2.
   */
  private int requestCodeCounter;
  private ArrayMap<Integer, SupportPermissionRequest> requests;
  private ConcurrentLinkedQueue<SupportPermissionRequest> pendingRequests;

  private boolean attached;

  public SupportPermissionFragment() {
    requestCodeCounter = 1;
    requests = new ArrayMap<>();
    pendingRequests = new ConcurrentLinkedQueue<>();
    attached = false;
  }

  private synchronized void dispatchNext() {
    // Requests enqueued before attachment wait here until onAttach dispatches them.
    if (!attached) return;

    if (pendingRequests.isEmpty()) return;

    SupportPermissionRequest request = pendingRequests.peek();
    while (request == null && !pendingRequests.isEmpty()) {
      pendingRequests.poll();
      request = pendingRequests.peek();
    }

    if (request == null) return;
    // A request that is already prompting stays at the head until its result calls dequeue.
    if (request.isRequesting()) return;

    request.requestNext();
  }

  // 计数达到 60000 后固定返回 1
  private int nextRequestCode() {
    // Example: after 59,998 calls the counter is 59,999 and that value is returned. The next call
    // reaches 60,000 and returns 1.
    requestCodeCounter++;
    int code = requestCodeCounter;
    if (code >= 60000) {
      return 1;
    }
    return code;
  }

  SupportPermissionRequest createRequest(String... perms) {
    int requestCode = nextRequestCode();
    SupportPermissionRequest request = new SupportPermissionRequest(requestCode, this, perms);
    // Stored so onRequestPermissionsResult can find it later. put replaces any earlier entry under
    // the same code.
    requests.put(requestCode, request);
    return request;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    attached = true;
    dispatchNext();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retaining the fragment keeps pending requests and their codes alive across activity
    // recreation.
    setRetainInstance(true);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    SupportPermissionRequest request = requests.get(requestCode);
    // Codes that were not created here are ignored.
    if (request == null) return;
    request.onPermissionsResult(permissions, grantResults);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  void enqueue(SupportPermissionRequest request) {
    pendingRequests.offer(request);
    dispatchNext();
  }

  void dequeue() {
    // Removes the finished head request and starts the next one.
    pendingRequests.poll();
    dispatchNext();
  }

  boolean isGranted(String per) {
    Activity activity = getActivity();
    if (activity == null) {
      throw new IllegalStateException("This fragment must be attached to an activity.");
    }

    // Below M, every permission counts as granted.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
      || activity.checkSelfPermission(per) == PackageManager.PERMISSION_GRANTED;

  }

}
