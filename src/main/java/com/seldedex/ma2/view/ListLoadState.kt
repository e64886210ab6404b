package com.seldedex.ma2.view

/**
 * リストのロード状態
 */
public enum class ListLoadState {
    /** ロード中 */
    LOADING,
    /** ロード完了 */
    LOADED,
    /** レスポンスは正常完了したが、リストの要素が0件だった */
    EMPTY,
    /** ロードに失敗 */
    ERROR
}
