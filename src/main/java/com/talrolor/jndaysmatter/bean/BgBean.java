/*
 * Holds one background choice as an image source string plus a selected flag. Both come from the
 * constructor and can be changed through setters, and Serializable lets instances be written with
 * standard Java serialization.
 */
package com.talrolor.jndaysmatter.bean;

import java.io.Serializable;

public class BgBean implements Serializable {
    //字符串装载图片资源
    private String bgSource;
    //是否被点击选中
    private boolean isClick;

    public BgBean(String bgSource, boolean isClick) {
        this.bgSource = bgSource;
        this.isClick = isClick;
    }

    public String getBgSource() {
        return bgSource;
    }

    public void setBgSource(String bgSource) {
        this.bgSource = bgSource;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

}
