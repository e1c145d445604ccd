package com.fenlator.main.goods

import app.settings.AppSettings
import app.dispatch2.SwitchCallback
import helper.AppendHelper
import retrofit2.x_2

internal interface LongTermUnlockApi {
  @Ya.f_2("/v2/i/listen/history/browse/long-term-unlock/recommendations")
  suspend fun fetchUnlockRecommendations(): top.lanrolia.common.net.ApiResponse<List<LongTermUnlockRecommendation>>

  companion object {
    // The default lazy mode is synchronized, so the service is built once on first access.
    val api: Lazy<LongTermUnlockApi> = lazy(LongTermUnlockApiFactory.INSTANCE)
  }

  /**
   * Private constructor; the single INSTANCE serves only as the lazy initializer.
   */
  class LongTermUnlockApiFactory private constructor() :
      Function0<LongTermUnlockApi> {
    override fun invoke(): LongTermUnlockApi {
      val retrofitBuilder = x_2.b_2()
      val gson = SwitchCallback.buildGson(AppSettings.baseUrl, retrofitBuilder)
      // Fails at first access rather than producing a service without a converter.
      if (gson == null) {
        throw NullPointerException("gson == null")
      }
      val factory = db.a_2(gson)
      return AppendHelper.createService(retrofitBuilder.d, factory, retrofitBuilder, LongTermUnlockApi::class.java) as
          LongTermUnlockApi
    }

    companion object {
      val INSTANCE = LongTermUnlockApiFactory()
    }
  }
}
