package com.talrolor.jndaysmatter.beaninternet;

/**
 * getOaIdContent 的 data：url 为证书内容，为空时用内置证书
 */
public class OaidConfig {

    /**
     * Null when the key is missing from data.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
