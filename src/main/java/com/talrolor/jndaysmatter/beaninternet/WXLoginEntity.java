/*
 * Sign-in response. MyApplication.onCreate parses the stored copy back into this class and takes
 * data's token, so field names must keep matching the stored JSON. The outer class and DataBean
 * both implement Serializable, so the nested data serializes with it.
 */
package com.talrolor.jndaysmatter.beaninternet;

import java.io.Serializable;

/**
 * 微信登录（及刷新 token）的返回，整个对象存入 MMKV "loginInfo"
 */
public class WXLoginEntity implements Serializable {

    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String token;
        private String nickname;
        private String headImgUrl;

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }
    }
}
