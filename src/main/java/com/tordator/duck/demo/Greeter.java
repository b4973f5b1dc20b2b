/*
 * Single-method greeting contract that the demo proxies implement.
 */
package com.tordator.duck.demo;

public interface Greeter {
    public String greet();
}
