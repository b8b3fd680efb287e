/*
 * Wraps a list of RemindEventBean in a Serializable holder. The list is null after the no-argument
 * constructor, and the setter keeps the caller's list itself, so later changes to that list show
 * through here.
 */
package com.talrolor.jndaysmatter.bean;

import java.io.Serializable;
import java.util.List;

public class RemindEventListEntity implements Serializable {

    /**
     * 所有事件列表
     */
    private List<RemindEventBean> remindEventBeanList;

    public RemindEventListEntity() {
    }

    public List<RemindEventBean> getRemindEventBeanList() {
        return remindEventBeanList;
    }

    public void setRemindEventBeanList(List<RemindEventBean> remindEventBeanList) {
        this.remindEventBeanList = remindEventBeanList;
    }
}
