/*
 * Holds a payment result parsed from JSON, so field names must match its keys exactly; only the
 * nested response and its msg have getters.
 */
package com.talrolor.jndaysmatter.bean;

/**
 * 支付宝支付结果中 result 的内容，字段名与返回的 JSON 一致
 */
public class AliAccessTokenBean {

    private AlipayTradeAppPayResponse alipay_trade_app_pay_response;
    private String sign;
    private String sign_type;

    public AlipayTradeAppPayResponse getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public static class AlipayTradeAppPayResponse {
        private String code;
        private String msg;
        private String out_trade_no;
        private String trade_no;
        private String total_amount;

        public String getMsg() {
            return msg;
        }
    }
}
