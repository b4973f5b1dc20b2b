/*
 * Interface that adds no methods of its own and only extends its supertype.
 */
package com.alibaba.android.arouter.b.b;

public interface b_2 extends com.alibaba.android.arouter.b.c.a_2 {

}
