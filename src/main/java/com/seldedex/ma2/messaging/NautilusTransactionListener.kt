package com.seldedex.ma2.messaging

import java.net.URL

interface NautilusTransactionListener {
    /**
     * インアプのジャンプアクションが呼ばれた場合に通知を受け取るための関数
     *
     * @param transitionParams 遷移パラメータの文字列
     */
    fun invokeInAppTransition(transitionParams: String)

    /**
     * `transaction_url` が呼ばれた場合に通知を受け取るための関数
     *
     * @param url 呼び出された `transaction_url`
     */
    fun transactUrl(url: URL) {}

    /**
     * 呼び出された `transaction_url` をアプリ側が扱うかを応答する関数
     *
     * @param url 呼び出された `transaction_url`
     * @return `true`  - アプリ側で扱う
     *         `false` - アプリ側で扱わない（デフォルト）
     */
    fun isAppHandlingTransactUrl(url: URL): Boolean {
        // Without an override, the app reports it does not handle any URL.
        return false
    }

    /**
     * Private members with bodies are usable only inside this interface; implementers cannot call
     * or override them.
     */
    private fun invokeDeepLink(deepLink: String) {}

    private fun isAppHandlingDeepLink(deepLink: String): Boolean {
        return false
    }

}
