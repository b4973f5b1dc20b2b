/*
 * Single callback with no arguments for a shop click.
 */
package com.tordator.duck.shopbanner;

public interface ShopClickCallback {
    void onClick();
}
