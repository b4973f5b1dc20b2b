package com.igexin.sdk;
import java.util.*; import android.view.*; import android.content.*; import android.app.Activity; import android.widget.*; import java.io.File;
import com.igexin.sdk.*;
import com.igexin.sdk.message.*;
public interface GTIntentService {
  void onNotificationMessageArrived(Context p0, GTNotificationMessage p1);
  void onNotificationMessageClicked(Context p0, GTNotificationMessage p1);
  void onReceiveClientId(Context p0, String p1);
  void onReceiveCommandResult(Context p0, GTCmdMessage p1);
  void onReceiveMessageData(Context p0, GTTransmitMessage p1);
  void onReceiveOnlineState(Context p0, boolean p1);
  void onReceiveServicePid(Context p0, int p1);
}
