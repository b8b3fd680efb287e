/*
 * Mutable holder for a boot page link and an integer sort value. Neither is checked, so sort reads
 * 0 and the link reads null until they are set.
 */
package com.talrolor.jndaysmatter.bean;

public class GuideConfig {

    private String bootPageLink;
    private int sort;

    public String getBootPageLink() {
        return bootPageLink;
    }

    public void setBootPageLink(String bootPageLink) {
        this.bootPageLink = bootPageLink;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
