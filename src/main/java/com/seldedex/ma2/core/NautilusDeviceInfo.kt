package com.seldedex.ma2.core

/**
 * 端末の情報
 */
data class NautilusDeviceInfo(
    val manufacturer: String,
    val model: String,
    val osVersion: String
)
