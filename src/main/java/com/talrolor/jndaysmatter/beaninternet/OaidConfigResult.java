/*
 * Adds one OaidConfig payload, null until set, to the fields inherited from BaseResult.
 */
package com.talrolor.jndaysmatter.beaninternet;

import com.alipay.tscenter.biz.rpc.vkeydfp.result.BaseResult;

public class OaidConfigResult extends BaseResult {

    private OaidConfig data;

    public OaidConfig getData() {
        return data;
    }

    public void setData(OaidConfig data) {
        this.data = data;
    }
}
