// Stand-in for the ciba common/http SDK (not served on Maven Central): an operation record for upload.
package com.ciba.common.model;

public class COperationData {
}
