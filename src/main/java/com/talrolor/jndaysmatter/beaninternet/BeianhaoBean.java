/*
 * Response holding a product id and a registration code under data; code and msg have no getters,
 * so only data can be read.
 */
package com.talrolor.jndaysmatter.beaninternet;

/**
 * getAppInfo 的返回：产品 id 和备案号
 */
public class BeianhaoBean {

    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String registerCode;

        public String getId() {
            return id;
        }

        public String getRegisterCode() {
            return registerCode;
        }
    }
}
