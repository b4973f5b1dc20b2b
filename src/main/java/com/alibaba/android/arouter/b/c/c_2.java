/*
 * Interface with no members, so any type can implement it freely.
 */
package com.alibaba.android.arouter.b.c;

public interface c_2 {

}
