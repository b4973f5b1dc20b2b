// Stand-in for the vendor ad SDK manager (not served on Maven Central): init records that it ran and succeeds.
package ads.vendor;

public class VendorAdManager {
    private static final VendorAdManager INSTANCE = new VendorAdManager();
    private boolean initialized;

    public static VendorAdManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }
}
