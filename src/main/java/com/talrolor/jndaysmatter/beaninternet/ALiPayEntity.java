/*
 * Order response; getData returns the order string as one value.
 */
package com.talrolor.jndaysmatter.beaninternet;

/**
 * 支付宝下单的返回，data 为订单信息串
 */
public class ALiPayEntity {

    private int code;
    private String msg;
    private String data;

    public String getData() {
        return data;
    }
}
