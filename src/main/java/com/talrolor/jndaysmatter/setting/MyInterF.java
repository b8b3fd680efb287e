/*
 * Holds the parameter key strings for backend requests, one nested class per request named after
 * it. Every constant's value is exactly its field name, spelling included, so the strings sent are
 * the names seen here.
 */
package com.talrolor.jndaysmatter.setting;

/**
 * 接口请求参数的键名，每个接口一个类
 */
public class MyInterF {

    /**
     * packageName, vsersion, agentId and personnel are its keys. Only this request uses vsersion
     * and personnel.
     */
    public static class getfeatureList {
        public static final String packageName = "packageName";
        public static final String vsersion = "vsersion";
        public static final String agentId = "agentId";
        public static final String personnel = "personnel";
    }

    /**
     * getBeianhao takes only the package name, as do getOaIdContent and getSplashPage.
     */
    public static class getBeianhao {
        public static final String packageName = "packageName";
    }

    /**
     * Its seven keys are all repeated in vpnAndTwoDot, which adds isVpn and isTwoDot, so a change
     * here must be made in both.
     */
    public static class saveAppUserInfo {
        public static final String packageName = "packageName";
        public static final String productId = "productId";
        public static final String agentId = "agentId";
        public static final String deviceId = "deviceId";
        public static final String deviceVersion = "deviceVersion";
        public static final String versionNumber = "versionNumber";
        public static final String fileId = "fileId";
    }

    /**
     * Same single key as getBeianhao.
     */
    public static class getOaIdContent {
        public static final String packageName = "packageName";
    }

    /**
     * Same single key as getBeianhao.
     */
    public static class getSplashPage {
        public static final String packageName = "packageName";
    }

    /**
     * Nine keys: the device and app fields of saveAppUserInfo, plus isVpn and isTwoDot.
     */
    public static class vpnAndTwoDot {
        public static final String deviceVersion = "deviceVersion";
        public static final String deviceId = "deviceId";
        public static final String versionNumber = "versionNumber";
        public static final String agentId = "agentId";
        public static final String productId = "productId";
        public static final String isVpn = "isVpn";
        public static final String isTwoDot = "isTwoDot";
        public static final String packageName = "packageName";
        public static final String fileId = "fileId";
    }

    /**
     * The package key here is packAgeName rather than packageName, so the constants of other
     * classes cannot stand in for it.
     */
    public static class getPosivacyAndUser {
        public static final String packAgeName = "packAgeName";
        public static final String type = "type";
        public static final String agentId = "agentId";
    }

    /**
     * The device version key here is deviceVesrion, which differs from the deviceVersion used by
     * saveAppUserInfo, vpnAndTwoDot and WXLogin.
     */
    public static class submitProblem {
        public static final String packageName = "packageName";
        public static final String deviceId = "deviceId";
        public static final String agentId = "agentId";
        public static final String deviceVesrion = "deviceVesrion";
        public static final String feedbackContennt = "feedbackContennt";
        public static final String contactInformation = "contactInformation";
        public static final String type = "type";
        public static final String fileId = "fileId";
    }

    /**
     * getLoginOut sends only userId, with no package name.
     */
    public static class getLoginOut {
        public static final String userId = "userId";
    }

    /**
     * Adds the code key to the device and app fields of saveAppUserInfo, and leaves out productId.
     */
    public static class WXLogin {
        public static final String packageName = "packageName";
        public static final String code = "code";
        public static final String deviceVersion = "deviceVersion";
        public static final String deviceId = "deviceId";
        public static final String versionNumber = "versionNumber";
        public static final String agentId = "agentId";
        public static final String fileId = "fileId";
    }

    /**
     * getVIPConfigueInfo and getADConfigInfo both take exactly packageName and agentId.
     */
    public static class getVIPConfigueInfo {
        public static final String packageName = "packageName";
        public static final String agentId = "agentId";
    }

    /**
     * reflashToken identifies the user by userId together with the package name.
     */
    public static class reflashToken {
        public static final String packageName = "packageName";
        public static final String userId = "userId";
    }

    /**
     * getWXPay and getALiPay declare the same nine keys, so both payment requests take identical
     * parameters.
     */
    public static class getWXPay {
        public static final String packageName = "packageName";
        public static final String id = "id";
        public static final String agentId = "agentId";
        public static final String deviceId = "deviceId";
        public static final String androidId = "androidId";
        public static final String bdDid = "bdDid";
        public static final String apiKey = "apiKey";
        public static final String siteId = "siteId";
        public static final String fileId = "fileId";
    }

    /**
     * Same keys as getWXPay; the two sets are kept separately, so an edit to one must be repeated
     * in the other.
     */
    public static class getALiPay {
        public static final String packageName = "packageName";
        public static final String id = "id";
        public static final String agentId = "agentId";
        public static final String deviceId = "deviceId";
        public static final String androidId = "androidId";
        public static final String bdDid = "bdDid";
        public static final String apiKey = "apiKey";
        public static final String siteId = "siteId";
        public static final String fileId = "fileId";
    }

    /**
     * Same two keys as getVIPConfigueInfo.
     */
    public static class getADConfigInfo {
        public static final String packageName = "packageName";
        public static final String agentId = "agentId";
    }
}
