package com.seldedex.ma2.tools.logging

/**
 * 出力するログのレベルを指定します。
 */
sealed class LogLevel constructor(private val level: Int) {

    /**
     * ログレベルの比較をします。
     * @param basis 比較基準となるログレベル
     * @return @receiver が @basis と等しいレベルもしくは低いレベルの場合には:
     * true、それ以外の場合には：false
     */
    fun canLogging(basis: LogLevel):Boolean {
        // Lower numbers pass. Verbose(0) against Info(1) is true, Error(4) against Info(1) is
        // false, None(-1) passes any basis, and All(6) passes only against All.
        return level <= basis.level
    }
    /**
     * ログを表示しません。
     */
    object None:LogLevel(-1)

    /**
     * 最も低いログの重要性です。
     */
    object Verbose:LogLevel(0)

    /**
     * リリースの状態で、情報を取り扱ったもの。
     */
    object Info:LogLevel(1)

    /**
     * 開発時に融通するデバッグ用のログ。
     */
    object Debug:LogLevel(2)

    /**
     * エラー一歩手前で、注視すべきもの。
     */
    object Warn:LogLevel(3)

    /**
     * エラー情報。
     */
    object Error:LogLevel(4)

    /**
     * 致命的なエラー。
     */
    object Fatal:LogLevel(5)

    /**
     * すべてのログを表示します。
     */
    object All:LogLevel(6)
}
