/*
 * Declares EmptyHelper, a package-private class with no fields or methods.
 */
package zalverio.library.info;

class EmptyHelper {


}
