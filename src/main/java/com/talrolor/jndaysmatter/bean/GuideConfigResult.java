/*
 * Adds two separate lists of GuideConfig, data and newData, to the fields of BaseResult. Each is
 * null until its setter runs, and each setter keeps the caller's list instead of copying it.
 */
package com.talrolor.jndaysmatter.bean;

import com.alipay.tscenter.biz.rpc.vkeydfp.result.BaseResult;

import java.util.List;

public class GuideConfigResult extends BaseResult {

    private List<GuideConfig> data;
    private List<GuideConfig> newData;

    public List<GuideConfig> getData() {
        return data;
    }

    public void setData(List<GuideConfig> data) {
        this.data = data;
    }

    public List<GuideConfig> getNewData() {
        return newData;
    }

    public void setNewData(List<GuideConfig> newData) {
        this.newData = newData;
    }
}
