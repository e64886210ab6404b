/*
 * Each state carries an explicit Int code, so stored values don't depend on the order of the
 * constants.
 */
package com.seldedex.ma2.config

/**
 * コンフィグ値の取得状態（データベースに保存する値）
 */
enum class ConfigFetchStatus(val value: Int) {
    FETCH_NOT_YET(0),
    LAST_FETCH_FAILURE(1),
    LAST_FETCH_SUCCESS(2)
}
