/*
 * One feature switch from the feature list: scene is numeric, status is a string.
 */
package com.talrolor.jndaysmatter.beaninternet;

/**
 * 功能开关：scene 为场景，status 为 "1" 时开启
 */
public class FeatureBean {

    private int scene;
    private String status;

    public int getScene() {
        return scene;
    }

    public String getStatus() {
        return status;
    }
}
