/*
 * Reads a response body strictly into one JSON tree, rejecting trailing content, and closes the
 * body whether parsing succeeds or fails.
 */
package gsonconverter

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import json.JsonPreprocessor
import okhttp3.ResponseBody
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken

object ResponseBodyParser {

  fun parseBody(body: ResponseBody, gson: Gson, lenient: Boolean): JsonElement {
    return body.use {
      val jsonReader = JsonReader(it.charStream())
      jsonReader.isLenient = false
      val jsonElement = gson.getAdapter(JsonElement::class.java)
        .read(jsonReader)

      if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
        throw JsonIOException("JSON document was not fully consumed.")
      }

      // The lenient flag does not loosen parsing; it only decides whether the parsed tree goes
      // through JsonPreprocessor.
      if (lenient) {
        JsonPreprocessor.preprocess(jsonElement)
      }

      return jsonElement
    }
  }
}
