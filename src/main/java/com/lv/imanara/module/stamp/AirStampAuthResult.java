/*
 * Holds the fields of one authentication outcome as immutable strings, plus an error.
 * ExplicitCheckInExecutor only uses checkStampIDCode, as the check-in point, when error is null.
 */
package com.lv.imanara.module.stamp;

/**
 * AirStamp（音・BLE）の認証結果。checkStampIDCode がチェックポイントIDになる。
 */
public class AirStampAuthResult {

    public final String checkSign;
    public final String checkSeal;
    public final String checkAntiCopy;
    public final String checkStampSetting;
    public final String checkDocTitle;
    public final String checkStampIDCode;
    public final String checkStartDate;
    public final String checkEndDate;
    public final String checkUserIDCode;
    public final String checkUserInputIDCode;
    public final String checkUserBirthDay;
    public final String checkRand;
    public final String checkRegDateTime;
    /**
     * Non-null marks a failed authentication. A consumer should then ignore the string fields.
     */
    public final Exception error;

    /**
     * Stores every argument as given, with no parsing or validation, so any of them may be null.
     */
    public AirStampAuthResult(String checkSign, String checkSeal, String checkAntiCopy, String checkStampSetting,
                              String checkDocTitle, String checkStampIDCode, String checkStartDate, String checkEndDate,
                              String checkUserIDCode, String checkUserInputIDCode, String checkUserBirthDay,
                              String checkRand, String checkRegDateTime, Exception error) {
        this.checkSign = checkSign;
        this.checkSeal = checkSeal;
        this.checkAntiCopy = checkAntiCopy;
        this.checkStampSetting = checkStampSetting;
        this.checkDocTitle = checkDocTitle;
        this.checkStampIDCode = checkStampIDCode;
        this.checkStartDate = checkStartDate;
        this.checkEndDate = checkEndDate;
        this.checkUserIDCode = checkUserIDCode;
        this.checkUserInputIDCode = checkUserInputIDCode;
        this.checkUserBirthDay = checkUserBirthDay;
        this.checkRand = checkRand;
        this.checkRegDateTime = checkRegDateTime;
        this.error = error;
    }
}
