/*
 * Converts between JSON and java.net.URL for Moshi, writing URLs as strings and reading any value
 * whose text forms a valid URL, while FACTORY offers this adapter only for the URL type.
 */
package com.seldedex.ma2.util.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException
import java.lang.reflect.Type
import java.net.URL

class UrlAdapter(val moshi: Moshi): JsonAdapter<URL>() {

    override fun fromJson(reader: JsonReader): URL? =
        try {
            // A JSON null is consumed and gives null, and values that cannot be read or parsed
            // also give null instead of throwing.
            if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<Nothing>()
            else runCatching { URL(reader.readJsonValue()?.toString()) }.getOrNull()
        } catch (e: IOException) {
            null
        }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: URL?) {
        moshi.adapter(String::class.java).toJson(writer, value?.toString())
    }

    companion object {
        val FACTORY: JsonAdapter.Factory = object: JsonAdapter.Factory {
            override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): UrlAdapter? =
                if (type == URL::class.java) UrlAdapter(moshi) else null
        }
    }
}
