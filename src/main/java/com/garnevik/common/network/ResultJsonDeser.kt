/*
 * Gson deserializer that turns any reply into an HttpResult<String> whose msg holds raw JSON text
 * rather than a parsed object.
 */
package com.garnevik.common.network

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.garnevik.common.entity.HttpResult
import java.lang.reflect.Type

class ResultJsonDeser: JsonDeserializer<HttpResult<*>> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): HttpResult<*> {
        val result =
            HttpResult<String>()
        // When stat is present it is copied, and msg is filled only when stat equals 1, so
        // {"stat":0} yields stat 0 and no msg. Without stat, or for a non-object, msg is the JSON
        // text.
        if (json.isJsonObject) {
            val jsonObject = json.asJsonObject
            if (jsonObject.has("stat")) {
                val stat = jsonObject.get("stat")
                result.stat = (stat.asInt)
                if (stat.asInt == 1) {
                    result.msg = jsonObject.toString()
                }
            } else {
                result.msg = jsonObject.toString()
            }
        } else {
            result.msg = json.toString()
        }

        return result
    }
}
