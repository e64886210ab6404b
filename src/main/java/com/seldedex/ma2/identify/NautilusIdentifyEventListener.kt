package com.seldedex.ma2.identify

/**
 * NautilusIdentify のイベントを受け取るリスナー
 */
interface NautilusIdentifyEventListener {
    /** 現在のユーザーが変わった */
    fun onNautilusIdentifyCurrentUserUpdated()
}
