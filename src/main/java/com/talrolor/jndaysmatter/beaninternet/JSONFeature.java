/*
 * Wraps the list of FeatureBean switches; its code field is a String, unlike the int codes of the
 * other responses here.
 */
package com.talrolor.jndaysmatter.beaninternet;

import java.util.List;

/**
 * getfeatureList 的返回，code 为字符串 "0" 时成功
 */
public class JSONFeature {

    private String code;
    private String msg;
    private List<FeatureBean> data;

    public String getCode() {
        return code;
    }

    public List<FeatureBean> getData() {
        return data;
    }
}
