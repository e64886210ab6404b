/*
 * Exception signalling that the Identify module failed to initialize; each constructor passes its
 * message and cause straight to the core base exception.
 */
package com.seldedex.ma2.identify

import com.seldedex.ma2.core.NautilusModuleInitializeFailedException

/**
 * Nautilus Identify SDK の初期化に失敗した場合に投げられる例外
 *
 */
class NautilusIdentifyInitializeFailedException : NautilusModuleInitializeFailedException {

    constructor() : super()
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
