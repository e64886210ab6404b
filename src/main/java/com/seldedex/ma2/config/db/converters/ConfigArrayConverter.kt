/*
 * Room type converters that turn nullable lists of booleans, ints, doubles and strings into JSON
 * array text and back, so each list fits in one text column. Every pair maps null to null in both
 * directions, and an empty list round-trips as [].
 */
package com.seldedex.ma2.config.db.converters

import androidx.room.TypeConverter
import org.json.JSONArray

class ConfigArrayConverter {
    @TypeConverter
    fun fromBooleanArray(value: List<Boolean>?): String? {
        value ?: return null
        // JSONArray wraps each element of the collection, so the list [1, 2] is stored as the text
        // [1,2].
        return JSONArray(value).toString()
    }

    @TypeConverter
    fun stringToBooleanArray(string: String?): List<Boolean>? {
        string ?: return null
        return JSONArray(string).run {
            // The list is sized from length() and filled by index. getBoolean also accepts the
            // strings "true" and "false", and throws JSONException for any other value.
            List<Boolean>(length()) { getBoolean(it) }
        }
    }

    @TypeConverter
    fun fromIntArray(value: List<Int>?): String? {
        value ?: return null
        return JSONArray(value).toString()
    }

    @TypeConverter
    fun stringToIntArray(string: String?): List<Int>? {
        string ?: return null
        return JSONArray(string).run {
            List<Int>(length()) { getInt(it) }
        }
    }

    @TypeConverter
    fun fromDoubleArray(value: List<Double>?): String? {
        value ?: return null
        return JSONArray(value).toString()
    }

    @TypeConverter
    fun stringToDoubleArray(string: String?): List<Double>? {
        string ?: return null
        return JSONArray(string).run {
            // getDouble coerces numbers and numeric strings, so stored [1,2] reads back as 1.0 and
            // 2.0.
            List<Double>(length()) { getDouble(it) }
        }
    }

    @TypeConverter
    fun fromStringArray(value: List<String>?): String? {
        value ?: return null
        return JSONArray(value).toString()
    }

    @TypeConverter
    fun stringToStringArray(string: String?): List<String>? {
        string ?: return null
        return JSONArray(string).run {
            List<String>(length()) { getString(it) }
        }
    }
}
