// Stand-in for the Alipay security SDK's BaseResult (not served): the superclass of
// GuideConfigResult and OaidConfigResult, which use none of its members.
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

public class BaseResult {
}
