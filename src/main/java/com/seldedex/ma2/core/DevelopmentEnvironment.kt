package com.seldedex.ma2.core

/**
 * 接続先の基盤環境
 * @property baasStage API パスに含めるステージ名
 */
enum class DevelopmentEnvironment(val baasStage: String) {
    /**
     * Sandbox and public environments share stage names, so baasStage alone cannot tell them
     * apart.
     */
    SANDBOX_STAGING("stg"),
    SANDBOX_PRODUCTION("prod"),
    PUBLIC_STAGING("stg"),
    PUBLIC_PRODUCTION("prod")
}
