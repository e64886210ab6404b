package com.seldedex.ma2.config

/**　Type of how to show the web page  */
enum class WebPresentationType(val typeValue: String) {
    INTERNAL("internal"), EXTERNAL("external");

    companion object {
        /**
         * The match is exact and case-sensitive. Unknown strings yield defaultValue, which is
         * INTERNAL unless given.
         */
        fun fromTypeValue(
            typeValue: String,
            defaultValue: WebPresentationType = INTERNAL
        ): WebPresentationType = values().firstOrNull { it.typeValue == typeValue } ?: defaultValue
    }
}
