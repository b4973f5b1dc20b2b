// Stand-in for the ADSuyi ad SDK (not served on Maven Central): an error code and message.
package cn.admobiletop.adsuyi.ad.error;

public class ADSuyiError {
    private final int code;
    private final String error;

    public ADSuyiError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    @Override
    public String toString() {
        return "ADSuyiError{code=" + code + ", error='" + error + "'}";
    }
}
