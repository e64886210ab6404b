package com.seldedex.ma2.core.location

import android.location.Location

/**
 * 位置情報を SDK に提供する画面（Activity）が実装する。表示中の Activity が NautilusApp に登録される。
 */
interface NautilusLocationProvider {
    /**
     * May return null; callers must handle having no location.
     */
    fun provideLocation(): Location?
}
