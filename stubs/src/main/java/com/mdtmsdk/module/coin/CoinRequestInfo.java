package com.mdtmsdk.module.coin;
import java.util.*; import android.view.*; import android.content.*; import android.app.Activity; import android.widget.*; import java.io.File;
import com.mdtmsdk.module.ad.*;
import com.mdtmsdk.module.coin.*;
public class CoinRequestInfo {
}
