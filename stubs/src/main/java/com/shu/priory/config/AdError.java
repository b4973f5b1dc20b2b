// Stand-in for the iFlytek (shu.priory) ad SDK (not served on Maven Central): an error code and description.
package com.shu.priory.config;

public class AdError {
    private final int errorCode;
    private final String errorDescription;

    public AdError(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getMessage() {
        return errorDescription;
    }
}
