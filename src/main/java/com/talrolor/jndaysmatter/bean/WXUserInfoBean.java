/*
 * Three string fields with no accessors, filled from JSON.
 */
package com.talrolor.jndaysmatter.bean;

/**
 * 微信用户信息（"wxinfo" 事件的内容）
 */
public class WXUserInfoBean {

    private String openid;
    private String nickname;
    private String headimgurl;
}
