package com.igexin.sdk.message;
import java.util.*; import android.view.*; import android.content.*; import android.app.Activity; import android.widget.*; import java.io.File;
import com.igexin.sdk.*;
import com.igexin.sdk.message.*;
public class GTTransmitMessage {
}
