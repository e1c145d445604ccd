/*
 * Parses the whole body into a JSON tree through ResponseBodyParser, then reads the target type
 * from that tree with the given adapter.
 */
package gsonconverter

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.JsonTreeReader
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Converter

class GsonResponseBodyConverter<T>(
  private val gson: Gson,
  private val adapter: TypeAdapter<T>,
  private val lenient: Boolean
) : Converter<ResponseBody, T> {

  override fun convert(value: ResponseBody): T {
    val jsonElement = ResponseBodyParser.parseBody(value, gson, lenient)
    return try {
      adapter.read(JsonTreeReader(jsonElement))
    } catch (e: IOException) {
      throw JsonIOException(e)
    }
  }
}
