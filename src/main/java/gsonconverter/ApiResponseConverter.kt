/*
 * Turns a response body into an ApiResponse by reading its JSON tree and picking the code,
 * message, jump type and data under the key lists from the app's apiCaller configuration. The data
 * element is deserialized to the wrapped type only when the code equals the configured success
 * code.
 */
package gsonconverter

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.internal.bind.JsonTreeReader
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import top.lanrolia.common.AppContainer
import top.lanrolia.common.net.ApiResponse

class ApiResponseConverter(
  private val gson: Gson,
  private val type: Type,
  private val lenient: Boolean
) : Converter<ResponseBody, ApiResponse<*>> {

  /**
   * Returns the value of the first key, in list order, that the object has; with keys [code,
   * status] and body {"status":0} it yields 0.
   */
  private fun JsonObject.findFirstElement(keys: List<String>): JsonElement? {
    return keys.firstNotNullOfOrNull { key ->
      if (has(key)) {
        get(key)
      } else {
        null
      }
    }
  }

  override fun convert(value: ResponseBody): ApiResponse<*> {
    val jsonElement = ResponseBodyParser.parseBody(value, gson, lenient)
    val root = jsonElement.asJsonObject
    val netConfig = AppContainer.getInstance().apiCaller

    // A missing code key becomes Int.MIN_VALUE.
    val code = root.findFirstElement(netConfig.successCodeKey)?.asInt ?: Int.MIN_VALUE
    // A JSON null message becomes an empty string.
    val msg = root.findFirstElement(netConfig.successMsgKey)?.takeUnless { it.isJsonNull }?.asString.orEmpty()
    val jumpType = root.findFirstElement(netConfig.jumpTypeKey)?.asInt ?: 0
    if (code == netConfig.successCode) {
      val data = root.findFirstElement(netConfig.successDataKey)?.let {
        gson.fromJson(
          JsonTreeReader(it), TypeToken.get(type)
        )
      }
      return ApiResponse<Any?>(code, msg, data, jumpType)
    } else {
      // Failure responses keep the code, message and jump type but never carry data.
      return ApiResponse<Any?>(code, msg, null, jumpType)
    }
  }
}
