// Stand-in for the MSA OAID SDK (not served on Maven Central): the identifiers of the device.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    /**
     * Only getOAID here; the MSA interface also has isSupported, getVAID and getAAID.
     */
    String getOAID();
}
