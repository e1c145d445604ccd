/*
 * Retrofit converter factory that sends every request body through a Gson adapter and picks a
 * response converter by the declared return type. ApiResponse<T> with one type argument is
 * unwrapped, so T is parsed from inside the envelope. All other types, including a raw
 * ApiResponse, are read whole by a Gson adapter.
 */
package gsonconverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import top.lanrolia.common.net.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class GsonConverterFactory(private val gson: Gson) : Converter.Factory() {

  /**
   * Always true, so response trees from both converters go through JsonPreprocessor.preprocess.
   */
  private val lenient = true

  override fun requestBodyConverter(
    type: Type,
    parameterAnnotations: Array<out Annotation>?,
    methodAnnotations: Array<out Annotation>,
    retrofit: Retrofit
  ): Converter<*, RequestBody> {
    val adapter = gson.getAdapter(TypeToken.get(type))
    return GsonRequestBodyConverter(gson, adapter)
  }

  override fun responseBodyConverter(
    type: Type,
    annotations: Array<out Annotation>,
    retrofit: Retrofit
  ): Converter<ResponseBody, *> {
    if (type is ParameterizedType) {
      if (type.rawType == ApiResponse::class.java && type.actualTypeArguments.size == 1) {
        val bodyType = type.actualTypeArguments.first()
        return ApiResponseConverter(gson, bodyType, lenient)
      }
    }
    val adapter = gson.getAdapter(TypeToken.get(type))
    return GsonResponseBodyConverter(gson, adapter, lenient)
  }

  companion object {
    /**
     * Defaults to a plain Gson() when none is given.
     */
    @JvmStatic
    @JvmOverloads
    fun create(gson: Gson = Gson()): GsonConverterFactory = GsonConverterFactory(gson)
  }
}
