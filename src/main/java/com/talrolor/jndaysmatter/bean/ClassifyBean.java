/*
 * Pairs a category name string with an isAdd flag. The constructor stores both exactly as given,
 * and nothing here ties the flag to the name or to any position in a list.
 */
package com.talrolor.jndaysmatter.bean;

import java.io.Serializable;

public class ClassifyBean implements Serializable {
    //字符串 分类名称
    private String classStr;
    //是否是最后一个
    private boolean isAdd;

    public ClassifyBean(String classStr, boolean isAdd) {
        this.classStr = classStr;
        this.isAdd = isAdd;
    }

    public String getClassStr() {
        return classStr;
    }

    public void setClassStr(String classStr) {
        this.classStr = classStr;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
