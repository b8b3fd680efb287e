/*
 * Price-plan list response. Each DataBean is one plan with an int id, while its flags and prices
 * stay strings exactly as sent, so callers compare or format them as text.
 */
package com.talrolor.jndaysmatter.beaninternet;

import java.util.List;

/**
 * 会员价格套餐列表
 */
public class VipConfigEntity {

    private int code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One plan; every field is read through a getter and none is converted here, so a price sent
     * as "9.9" reaches the caller unchanged.
     */
    public static class DataBean {
        private int id;
        private String isRecommend;
        private String permanent;
        private String viewPrice;
        private String viewUnit;
        private String originalPrice;
        private String averagedailyPprice;

        public int getId() {
            return id;
        }

        public String getIsRecommend() {
            return isRecommend;
        }

        public String getPermanent() {
            return permanent;
        }

        public String getViewPrice() {
            return viewPrice;
        }

        public String getViewUnit() {
            return viewUnit;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getAveragedailyPprice() {
            return averagedailyPprice;
        }
    }
}
