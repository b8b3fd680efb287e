/*
 * Membership response: data holds a boolean member flag and the expiry time as an unparsed string.
 */
package com.talrolor.jndaysmatter.beaninternet;

/**
 * vipInfo 的返回：是否会员和会员有效期
 */
public class VipEntity {

    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean isMember;
        private String time;

        /**
         * False when the field is absent from the response.
         */
        public boolean isIsMember() {
            return isMember;
        }

        public String getTime() {
            return time;
        }
    }
}
