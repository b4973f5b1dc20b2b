package zalverio.library.media.cache.proxy;

/**
 * Cache storage that data is read from and appended to.
 */
public interface CacheSource {

    /**
     * Number of bytes currently stored; it grows as write appends data.
     */
    long length() throws ProxyException;

    int read(byte[] buffer, long offset, int length) throws ProxyException;

    void write(byte[] buffer, int offset) throws ProxyException;


    void open() throws ProxyException;


    void close() throws ProxyException;

    boolean isCompleted();
}
