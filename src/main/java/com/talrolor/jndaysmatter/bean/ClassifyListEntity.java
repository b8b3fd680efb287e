package com.talrolor.jndaysmatter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The categories as stored under "classify"; the list starts null until it is set.
 */
public class ClassifyListEntity implements Serializable {

    /**
     * 所有分类列表
     */
    private List<ClassifyBean> classifyBeanList;

    /**
     * A no-argument constructor that Gson can use before it fills the list.
     */
    public ClassifyListEntity() {
    }

    public List<ClassifyBean> getClassifyBeanList() {
        return classifyBeanList;
    }

    public void setClassifyBeanList(List<ClassifyBean> classifyBeanList) {
        this.classifyBeanList = classifyBeanList;
    }
}
