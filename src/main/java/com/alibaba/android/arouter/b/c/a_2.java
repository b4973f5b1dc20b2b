package com.alibaba.android.arouter.b.c;

/** Provider marker (ARouter's IProvider) that b.b.a_2 and b.b.b_2 extend. */
public interface a_2 {
}
