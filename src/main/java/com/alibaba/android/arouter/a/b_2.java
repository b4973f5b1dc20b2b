/*
 * Empty implementation of the b.b package's b_2 interface, holding only a private static Object.
 */
package com.alibaba.android.arouter.a;

public class b_2 implements com.alibaba.android.arouter.b.b.b_2 {
    private static final Object a = new Object();
}
