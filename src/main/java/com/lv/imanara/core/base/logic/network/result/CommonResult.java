/*
 * Holds the fields shared by every response as plain strings. The API result classes extend it and
 * pass an already parsed CommonResult to the copy constructor to inherit those fields.
 */
package com.lv.imanara.core.base.logic.network.result;

/**
 * 共通レスポンス({@code <info stat="...">} と error_code, error_msg, date)
 */
public class CommonResult {

    private String stat;

    private String error_code;

    private String error_msg;

    private String date;

    /**
     * The no-argument form leaves all four fields null for the setters to fill.
     */
    public CommonResult() {
    }

    /**
     * 共通部分を引き継いで各APIの結果を作る
     *
     * @param common 共通レスポンス
     */
    public CommonResult(CommonResult common) {
        // Copies all four fields; a null common argument fails here with a NullPointerException.
        this.stat = common.stat;
        this.error_code = common.error_code;
        this.error_msg = common.error_msg;
        this.date = common.date;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
