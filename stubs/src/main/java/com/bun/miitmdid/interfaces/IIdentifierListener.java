package com.bun.miitmdid.interfaces;
import java.util.*; import android.view.*; import android.content.*; import android.app.Activity; import android.widget.*; import java.io.File;
import com.bun.miitmdid.core.*;
import com.bun.miitmdid.interfaces.*;
public interface IIdentifierListener {
  void OnSupport(boolean p0, IdSupplier p1);
  void initOaid(Context p0);
}
