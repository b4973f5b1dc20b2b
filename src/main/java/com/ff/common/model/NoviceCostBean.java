package com.ff.common.model;

import java.io.Serializable;

public class NoviceCostBean implements Serializable {
    public String domain;
    public String regTxt;
}
