package com.seldedex.ma2.messaging

/**
 * アプリ内メッセージのボタンの種類
 * @property buttonId イベントリスナーに渡すボタンID
 */
enum class NautilusButtonType(val buttonId: Int) {
    /**
     * buttonId is the value listeners receive, so renumbering changes what they see.
     */
    ACTION(1),
    CLOSE(2)
}
