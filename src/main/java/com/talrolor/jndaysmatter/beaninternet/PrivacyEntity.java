/*
 * Single-link response; only data has a getter, while code and msg are parsed but not exposed.
 */
package com.talrolor.jndaysmatter.beaninternet;

/**
 * getAppProductBase 的返回，data 为协议页面的链接
 */
public class PrivacyEntity {

    private int code;
    private String msg;
    private String data;

    public String getData() {
        return data;
    }
}
