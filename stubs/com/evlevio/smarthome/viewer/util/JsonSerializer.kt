// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): JSON through Gson; text that does not parse gives null.
package com.evlevio.smarthome.viewer.util

import com.google.gson.Gson
import com.google.gson.JsonParseException

object JsonSerializer {
    private val gson = Gson()

    @JvmStatic
    fun serialize(obj: Any?): String = gson.toJson(obj)

    @JvmStatic
    fun <T> deSerialize(json: String?, clazz: Class<T>): T? = try {
        gson.fromJson(json, clazz)
    } catch (e: JsonParseException) {
        null
    }
}
