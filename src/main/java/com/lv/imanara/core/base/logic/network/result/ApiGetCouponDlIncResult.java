/*
 * Carries the common response plus two plain string fields for the result flag and the cipher
 * code. Both are filled through setters, and neither is checked or converted here.
 */
package com.lv.imanara.core.base.logic.network.result;

/**
 * クーポン閲覧・ダウンロード数加算結果(ダウンロード成功時 result="1" と暗号コード)
 */
public class ApiGetCouponDlIncResult extends CommonResult {

    private String result;

    private String cipherCode;

    public ApiGetCouponDlIncResult(CommonResult common) {
        super(common);
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCipherCode() {
        return cipherCode;
    }

    public void setCipherCode(String cipherCode) {
        this.cipherCode = cipherCode;
    }
}
