/*
 * Serializes a value with its Gson adapter into an in-memory UTF-8 buffer and wraps the bytes as a
 * JSON request body.
 */
package gsonconverter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Converter

class GsonRequestBodyConverter<T>(
  private val gson: Gson,
  private val adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {

  companion object {
    private val JSON_MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
    private val UTF_8 = Charset.forName("UTF-8")
  }

  override fun convert(value: T): RequestBody {
    val buffer = Buffer()
    val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
    val jsonWriter = gson.newJsonWriter(writer)
    adapter.write(jsonWriter, value)
    // Closing flushes the writer's buffered characters into the buffer; reading before this would
    // lose the tail of the JSON.
    jsonWriter.close()
    return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString())
  }
}
