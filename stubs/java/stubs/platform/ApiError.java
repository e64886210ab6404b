// Part of the stand-in for the vendor platform API (see PlatformServer).
package stubs.platform;

/** an answer with stat="ng": error_code and error_msg (part of the platform API stand-in) */
final class ApiError extends Exception {

    /** a required parameter is missing or names nothing the server knows */
    static final String INVALID_PARAMETER = "1001";
    /** ErrorCode.NO_COUPON_OR_EXPIRED of the app */
    static final String NO_COUPON_OR_EXPIRED = "3001";
    static final String COUPON_SOLD_OUT = "3002";
    static final String PRIZE_NOT_EXCHANGEABLE = "4001";
    static final String POINT_SHORTAGE = "4002";
    static final String UNKNOWN_CHECK_POINT = "4003";
    /** ErrorCode.UNDER_MAINTENANCE of the app */
    static final String UNDER_MAINTENANCE = "9000";

    final String code;

    ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    static ApiError missing(String parameter) {
        return new ApiError(INVALID_PARAMETER, "パラメータが不正です: " + parameter);
    }
}
