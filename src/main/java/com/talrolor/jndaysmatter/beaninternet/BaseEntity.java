package com.talrolor.jndaysmatter.beaninternet;

/**
 * 只有 code 和 msg 的返回（退出登录、注销账户）
 */
public class BaseEntity {

    /**
     * No getters; only Gson reads or writes these.
     */
    private int code;
    private String msg;
}
