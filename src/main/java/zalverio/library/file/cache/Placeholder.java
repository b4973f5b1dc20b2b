/*
 * An empty package-private class with no members or behaviour.
 */
package zalverio.library.file.cache;

class  Placeholder {

}
