/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.yj.mcsdk.byte_.try_.cache;

class CacheStub {
}
