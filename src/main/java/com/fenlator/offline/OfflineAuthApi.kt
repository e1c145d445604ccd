/*
 * Retrofit interface that resolves and refreshes offline authorizations; both endpoints return the
 * same batch response wrapped in ApiResponse.
 */
package com.fenlator.offline

import com.google.gson.Gson
import config.EndpointResolver
import retrofit2.Retrofit
import gsonconverter.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import top.lanrolia.common.net.ApiResponse

interface OfflineAuthApi {
    /**
     * The leading slash makes Retrofit resolve the path from the host root, dropping any path in
     * the base URL.
     */
    @POST("/v3/offline/authorizations/resolve")
    suspend fun resolveAuthorizations(@Body body: OfflineAuthorizationResolveRequest): ApiResponse<OfflineAuthorizationBatchResponse>

    @POST("/v3/offline/authorizations/refresh")
    suspend fun refreshAuthorizations(@Body body: OfflineAuthorizationRefreshRequest): ApiResponse<OfflineAuthorizationBatchResponse>

    companion object {
        // Built once on first access, so the base URL is read then, while the lambda reads the
        // shared client on every request.
        val api: kotlin.Lazy<OfflineAuthApi> = lazy {
            Retrofit.Builder()
                .baseUrl(EndpointResolver.requestApiBase)
                // Grants are issued to the signed-in member: the calls go through the client the
                // application installed in network.RetrofitSetup (session headers).
                .callFactory { request -> network.RetrofitSetup.client.newCall(request) }
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
                .create(OfflineAuthApi::class.java)
        }
    }
}
