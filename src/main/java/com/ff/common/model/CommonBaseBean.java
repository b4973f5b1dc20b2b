/*
 * A serializable pair of title and subtitle, with no behaviour of its own.
 */
package com.ff.common.model;

import java.io.Serializable;

public class CommonBaseBean implements Serializable {
    public String title;
    public String subtitle;
}
