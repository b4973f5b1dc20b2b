/*
 * Greeter returning a fixed greeting; DemoProxyHandler forwards proxied calls here.
 */
package com.tordator.duck.demo;

public class GreeterImpl implements Greeter {
    @Override
    public String greet() {
        return "hi,Ace!";
    }

}
