// Stand-in for the MSA OAID SDK (not served on Maven Central): the answer to an identifier request.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
