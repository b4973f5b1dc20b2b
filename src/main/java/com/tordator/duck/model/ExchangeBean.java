package com.tordator.duck.model;

/**
 * Every value, including cost and status, is kept as a string.
 */
public class ExchangeBean {
    public String id;
    public String cost;//积分
    public String title;//商品名
    public String approximate_time;//预计到账时间
    public String create_time;//兑换时间
    public String iv_icon;//图标
    public String remsg;//失败原因
    public String status;//状态
}
