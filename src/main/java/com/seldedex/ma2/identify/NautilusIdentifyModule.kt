package com.seldedex.ma2.identify

/**
 * 他のモジュールが参照する、識別済みユーザーの ID
 */
interface NautilusIdentifyModule {
    /** 基盤が発行したユーザーの PID（未発行の場合は空文字） */
    val pId: String

    /** 基盤が発行した端末の CID */
    val cId: String?
}
