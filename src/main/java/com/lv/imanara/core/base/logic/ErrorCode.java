/*
 * Maps raw error_code strings from server responses to named constants; callers compare getCode()
 * against a response's errorCode, as VersionChecker does for maintenance.
 */
package com.lv.imanara.core.base.logic;

/**
 * platformapi が error_code で返すエラーコード
 */
public enum ErrorCode {

    /** メンテナンス中 */
    UNDER_MAINTENANCE("9000"),
    /** クーポンが存在しない、または有効期限切れ */
    NO_COUPON_OR_EXPIRED("3001");

    private final String code;

    ErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
