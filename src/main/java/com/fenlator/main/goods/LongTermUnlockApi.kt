/*
 * Declares the HTTP call that fetches long-term unlock recommendations, and creates its Retrofit
 * client once, on first access through api. LongTermUnlockApiFactory configures a Retrofit builder
 * against the app's base URL, uses the returned Gson for JSON conversion, and builds the service.
 */
package com.fenlator.main.goods

import app.settings.AppSettings
import gsonconverter.GsonConverterFactory
import network.RetrofitSetup
import retrofit2.Retrofit
import retrofit2.http.GET

internal interface LongTermUnlockApi {
  /**
   * The leading slash makes Retrofit resolve the path from the host root, dropping any path part
   * of the base URL.
   */
  @GET("/v2/i/listen/history/browse/long-term-unlock/recommendations")
  suspend fun fetchUnlockRecommendations(): top.lanrolia.common.net.ApiResponse<List<LongTermUnlockRecommendation>>

  companion object {
    // Kotlin's default lazy is synchronized, so the factory runs at most once, even when first
    // calls happen at the same time.
    val api: Lazy<LongTermUnlockApi> = lazy(LongTermUnlockApiFactory.INSTANCE)
  }

  class LongTermUnlockApiFactory private constructor() :
      Function0<LongTermUnlockApi> {
    override fun invoke(): LongTermUnlockApi {
      val retrofitBuilder = Retrofit.Builder()
      val gson = RetrofitSetup.configure(AppSettings.baseUrl, retrofitBuilder)
      // Fails fast when RetrofitSetup returns no Gson, because no converter could be made without
      // it.
      if (gson == null) {
        throw NullPointerException("gson == null")
      }
      val factory = GsonConverterFactory.create(gson)
      return retrofitBuilder.addConverterFactory(factory).build().create(LongTermUnlockApi::class.java)
    }

    companion object {
      val INSTANCE = LongTermUnlockApiFactory()
    }
  }
}
