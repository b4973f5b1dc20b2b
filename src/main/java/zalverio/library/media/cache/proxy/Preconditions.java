/*
 * Returns its argument unchanged, throwing a message-less NullPointerException when it is null.
 */
package zalverio.library.media.cache.proxy;

final class Preconditions {
    static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
