/*
 * Empty package-private class with no fields or methods.
 */
package com.tordator.duck.customerview;

class Placeholder {
}
