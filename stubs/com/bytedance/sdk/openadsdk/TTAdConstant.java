// Stand-in for the bytedance ad SDK (not served): the constant the app passes.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {

    public static final int VERTICAL = 1;

    private TTAdConstant() {
    }
}
