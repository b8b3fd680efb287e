/*
 * Response of the ad-config request: data carries the interval and one AdBean per ad position, and
 * MyApplication.getADConfigInfo copies each of them into its switches and ids. code and msg are
 * parsed but have no getters.
 */
package com.talrolor.jndaysmatter.beaninternet;

import java.util.List;

/**
 * 广告配置：插屏间隔（秒）和各广告位的开关、代码位 id
 */
public class ADConfigInfoEntity {

    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int insertADTime;
        private List<AdBean> adList;

        public int getInsertADTime() {
            return insertADTime;
        }

        public List<AdBean> getAdList() {
            return adList;
        }
    }

    public static class AdBean {
        private String position;
        /**
         * Only the exact string "1" turns a position on.
         */
        private String status;
        private String codeId;

        public String getPosition() {
            return position;
        }

        public String getStatus() {
            return status;
        }

        public String getCodeId() {
            return codeId;
        }
    }
}
