/*
 * Declares no members and holds no state or behaviour.
 */
package zalverio.library.media.cache.proxy;

class ProxyDefaults {
}
