package com.opensource.svgaplayer;
import java.util.*; import android.view.*; import android.content.*; import android.app.Activity; import android.widget.*; import java.io.File;
import com.opensource.svgaplayer.*;
public class SVGAVideoEntity {
}
