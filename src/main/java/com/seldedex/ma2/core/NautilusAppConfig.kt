package com.seldedex.ma2.core

import com.seldedex.ma2.core.datetime.DatetimeUtil
import com.seldedex.ma2.core.datetime.DatetimeUtilImplJava8

/**
 * アプリが NautilusApp.initialize に渡す設定
 * @property environment 接続先の基盤環境
 * @property datetimeUtil 日付/日時 API の実装（java.time: [DatetimeUtilImplJava8]、threetenbp: DatetimeUtilImplThreeTen）
 */
class NautilusAppConfig @JvmOverloads constructor(
    val environment: DevelopmentEnvironment,
    val datetimeUtil: DatetimeUtil = DatetimeUtilImplJava8
)
