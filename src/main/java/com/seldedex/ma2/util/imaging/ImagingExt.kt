package com.seldedex.ma2.util.imaging

import android.net.Uri

import java.net.URL

/**
 * [URL] objects extension property.
 *
 * @return If the [URL] object's path is successfully parsed a [Uri] object will be return.
 * A parsing failure can result in a null value.
 */
fun URL?.toUriOrNull(): Uri? {
    // A null receiver and an exception from Uri.parse both give null rather than throwing.
    return this?.toString()?.let { runCatching { Uri.parse(it) }.getOrNull() }
}
