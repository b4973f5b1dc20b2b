// Stand-in for the OAID SDK callback (not served on Maven Central): the result of an identifier provider.
package oaid.sdk.core.api.id.callback;

public interface IdCallback {
    /** provider: the identifier provider that answers (null when none could be reached). */
    void onResult(boolean success, Object provider);
}
