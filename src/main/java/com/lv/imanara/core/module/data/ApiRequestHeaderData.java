/*
 * Carries the common parameters sent with platform API requests: platform, OS and app versions,
 * user token, careerUid, app id, locale, check code and shop account id. Each value except the
 * window id is set once in the constructor and never changes afterward. The window id stays null
 * until setWindowId is called and can be replaced later, so the same instance can carry a changing
 * window id.
 */
package com.lv.imanara.core.module.data;

/**
 * platformapi の接続共通パラメータ
 */
public class ApiRequestHeaderData {

    /** n_platform */
    private final String platform;
    /** a_os_version */
    private final String osVersion;
    /** a_user_token */
    private final String userToken;
    /** a_career_uid */
    private final String careerUid;
    /** a_shop_account_app_id */
    private final String appId;
    /** a_app_version */
    private final String appVersion;
    /** a_app_locale */
    private final String appLocal;
    /** a_check_code */
    private final String checkCode;
    /** ショップアカウントID */
    private final String shopAccountId;
    /** a_window_id */
    private String windowId;

    /**
     * The arguments are nine positional Strings in field order, so the compiler will not catch two
     * swapped values.
     */
    public ApiRequestHeaderData(String platform, String osVersion, String userToken, String careerUid, String appId,
                                String appVersion, String appLocal, String checkCode, String shopAccountId) {
        this.platform = platform;
        this.osVersion = osVersion;
        this.userToken = userToken;
        this.careerUid = careerUid;
        this.appId = appId;
        this.appVersion = appVersion;
        this.appLocal = appLocal;
        this.checkCode = checkCode;
        this.shopAccountId = shopAccountId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getCareerUid() {
        return careerUid;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppLocal() {
        return appLocal;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public String getShopAccountId() {
        return shopAccountId;
    }

    public String getWindowId() {
        return windowId;
    }

    /**
     * The only mutable field here; getWindowId returns whatever value was set last.
     */
    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }
}
