package json

import com.google.gson.JsonElement

/**
 * Lenient clean-up of a parsed body before it is bound to beans: members whose value is JSON null
 * are dropped (in nested objects and arrays too), so a bean keeps its field's default instead of
 * getting null.
 */
object JsonPreprocessor {
    @JvmStatic
    fun preprocess(element: JsonElement) {
        when {
            element.isJsonObject -> {
                val obj = element.asJsonObject
                obj.keySet().filter { obj.get(it).isJsonNull }.forEach { obj.remove(it) }
                obj.entrySet().forEach { preprocess(it.value) }
            }
            element.isJsonArray -> element.asJsonArray.forEach { preprocess(it) }
        }
    }
}
