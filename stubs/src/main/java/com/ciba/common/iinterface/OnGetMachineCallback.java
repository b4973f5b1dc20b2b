// Stand-in for the ciba common/http SDK (not served on Maven Central): the answer handle of a machine id query (the tree never answers or reads it).
package com.ciba.common.iinterface;

public interface OnGetMachineCallback {
}
