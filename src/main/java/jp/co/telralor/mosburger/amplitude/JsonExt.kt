/*
 * These extensions convert org.json trees into plain Kotlin maps and lists. Each value is checked:
 * nested arrays and objects are converted by calling the other function recursively,
 * JSONObject.NULL becomes Kotlin null, and anything else is kept as it is.
 */
package jp.co.telralor.mosburger.amplitude

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun JSONObject.toMap(): Map<String, Any?> {
    val ret = mutableMapOf<String, Any?>()
    val keys = this.keys()
    keys.forEach { key ->
        var value: Any? = this.get(key)
        value = when (value) {
            is JSONArray -> value.toList()
            is JSONObject -> value.toMap()
            // NULL is matched by equality, not by type, so a key holding it stays in the map with
            // a null value.
            JSONObject.NULL -> null
            else -> value
        }
        ret[key] = value
    }
    return ret
}

@Throws(JSONException::class)
fun JSONArray.toList(): List<Any?> {
    val ret = mutableListOf<Any?>()
    val count = this.length()
    // The guard only skips the loop, so an empty array still returns an empty list.
    if (count > 0) {
        (0 until count).forEach { index ->
            var value: Any? = this[index]
            value = when (value) {
                is JSONArray -> value.toList()
                is JSONObject -> value.toMap()
                JSONObject.NULL -> null
                else -> value
            }
            ret.add(value)
        }
    }
    return ret
}
