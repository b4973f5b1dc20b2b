/*
 * Mutable holder for two boolean flags, both false until set.
 */
package com.dralero;

public class BooleanPair {
    public boolean first;
    public boolean second;
}
