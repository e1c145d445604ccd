/*
 * Fetches the site config and keeps only its contact-guard part, which apiCall wraps into an
 * ApiResponse.
 */
package contactguard

import app.media2.ContactGuardData
import app.settings.AppSettings
import com.fenlator.mvc.splash.ConfigApi
import com.fenlator.net.OkHttpProvider
import gsonconverter.GsonConverterFactory
import json.GsonProvider
import retrofit2.Retrofit
import top.lanrolia.common.net.ApiResponse
import top.lanrolia.common.net.apiCall

/**
 * The contact-guard part of the site config (GET /v3/config/app).
 */
class ContactGuardRepository {

    suspend fun fetchConfig(siteId: Long): ApiResponse<ContactGuardData> = apiCall {
        // The client is built on every fetch from the current AppSettings.baseUrl, so a changed
        // API domain applies to the next call.
        val api = Retrofit.Builder()
            .baseUrl(AppSettings.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson()))
            .client(OkHttpProvider.client())
            .build()
            .create(ConfigApi::class.java)
        val response = api.fetchConfig(siteId)
        // A missing msg becomes empty, and a response without data gives null data.
        ApiResponse(response.code, response.msg.orEmpty(), response.data?.contactGuard, 0)
    }

    companion object {
        val instance: ContactGuardRepository by lazy { ContactGuardRepository() }
    }
}
