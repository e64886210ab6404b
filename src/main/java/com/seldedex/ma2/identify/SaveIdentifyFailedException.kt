package com.seldedex.ma2.identify

/**
 * 取得した識別情報を保存できなかった場合の例外
 */
class SaveIdentifyFailedException(cause: Throwable) : Exception(cause)
