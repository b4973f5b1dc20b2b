/*
 * Empty class that implements the b.b package's a_2 interface and declares no members.
 */
package com.alibaba.android.arouter.a;

public class a_2 implements com.alibaba.android.arouter.b.b.a_2 {

}
