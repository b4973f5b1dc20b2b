package com.tencent.tauth;
import java.util.*; import android.view.*; import android.content.*; import android.app.Activity; import android.widget.*; import java.io.File;
import com.tencent.tauth.*;
public class Tencent {
}
