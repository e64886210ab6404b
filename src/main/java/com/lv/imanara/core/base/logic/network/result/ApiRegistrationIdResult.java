/*
 * Carries the common response plus the token_result text, which stays null until setTokenResult is
 * called.
 */
package com.lv.imanara.core.base.logic.network.result;

/**
 * トークン登録結果
 */
public class ApiRegistrationIdResult extends CommonResult {

    private String tokenResult;

    public ApiRegistrationIdResult(CommonResult common) {
        super(common);
    }

    /**
     * 登録結果(token_result)
     */
    public String getTokenResult() {
        return tokenResult;
    }

    public void setTokenResult(String tokenResult) {
        this.tokenResult = tokenResult;
    }
}
