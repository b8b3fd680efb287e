/*
 * Feedback response exposing only its numeric code; msg has no getter.
 */
package com.talrolor.jndaysmatter.beaninternet;

/**
 * 意见反馈的返回，code 为 0 时成功
 */
public class ProblemEntity {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }
}
