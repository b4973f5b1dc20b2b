/*
 * Maps a url to the name of its cache file.
 */
package zalverio.library.media.cache.proxy.file;

/** Cache file name of a url. */
public interface KeyGenerator {
    String generate(String url);
}
