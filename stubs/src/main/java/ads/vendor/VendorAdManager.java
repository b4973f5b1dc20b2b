package ads.vendor;
import java.util.*; import android.view.*; import android.content.*; import android.app.Activity; import android.widget.*; import java.io.File;
import ads.vendor.*;
public class VendorAdManager {
}
