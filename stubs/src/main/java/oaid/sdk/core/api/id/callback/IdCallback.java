package oaid.sdk.core.api.id.callback;
import java.util.*; import android.view.*; import android.content.*; import android.app.Activity; import android.widget.*; import java.io.File;
import oaid.sdk.core.api.id.callback.*;
public class IdCallback {
}
