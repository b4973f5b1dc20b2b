/*
 * Holds a domain on each instance and one list of registration texts shared by the whole class.
 */
package com.ff.common.model;

import java.io.Serializable;
import java.util.List;

public class NoviceCostBean implements Serializable {
    public String domain;
    /** Registration texts from /api/about (NoviceCostService). */
    public static List<String> regTxt;
}
