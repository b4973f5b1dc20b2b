package com.bun.miitmdid.interfaces;
import java.util.*; import android.view.*; import android.content.*; import android.app.Activity; import android.widget.*; import java.io.File;
import com.bun.miitmdid.core.*;
import com.bun.miitmdid.interfaces.*;
public class IdSupplier {
}
