/*
 * Exception for a failed module initialization, with the four standard constructors; it is open so
 * modules can subclass it.
 */
package com.seldedex.ma2.core

/**
 * Nautilus のモジュールの初期化に失敗した場合に投げられる例外
 */
open class NautilusModuleInitializeFailedException : Exception {
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(cause: Throwable?) : super(cause)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
