/*
 * Supplies the device's latest Location; null is a permitted result.
 */
package com.seldedex.ma2.core

import android.location.Location

/**
 * 端末の最新の位置情報を提供する
 */
interface NautilusLatestLocationFeeder {
    fun getLatestLocation(): Location?
}
