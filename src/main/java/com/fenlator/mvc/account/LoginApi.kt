/*
 * Declares the account endpoints as suspend Retrofit calls: SMS code, code and password login, QR
 * key, QR creation and QR checking, token refresh and validation, member info, password change and
 * reset, logoff cancel, logout and binding. The companion builds one shared instance on
 * ApiConfig.baseUrl, using HttpClientFactory's client and a Gson converter. Callers supply the
 * timestamps themselves; only getMemberInfo computes a default. Paths that start with a slash
 * resolve from the host root, while the QR paths resolve relative to the base URL's path.
 */
package com.fenlator.mvc.account

import android.os.SystemClock
import bind.BindAccountBody
import com.google.gson.Gson
import gsonconverter.GsonConverterFactory
import net.jalvovia.HttpClientFactory
import login.LoginMethodResult
import login.LoginResponse
import login.MemberData
import login.ResetPasswordResult as PasswordResponse
import login.QrCodeData
import login.QrCodeKeyData as QrKeyData
import login.SendCodeResult as SendCodeResponse
import login.VerificationOptionsResult as VerificationOptions
import config.ApiConfig
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import time.ServerClock
import top.lanrolia.common.net.ApiResponse

interface LoginApi {
    @POST("/v2/login/sendCode")
    suspend fun sendSmsCode(@Body body: SendCodeBody): SendCodeResponse

    @POST("/v2/login/doLogin")
    suspend fun doLogin(@Body body: ComLoginBody): LoginResponse

    /**
     * With no leading slash, this path is appended to any path already in ApiConfig.baseUrl.
     */
    @GET("login/qr/check")
    suspend fun checkQrLogin(
        @Query("key") key: String,
        @Query("timestamp") timestamp: Long,
        @Query("noCookie") noCookie: Boolean
    ): LoginResponse

    @GET("login/qr/create")
    suspend fun createQrCode(
        @Query("key") key: String,
        @Query("timestamp") timestamp: Long,
    ): ApiResponse<QrCodeData>

    @GET("/v2/login/refreshToken")
    suspend fun refreshToken(
        @Query("refreshToken") refreshToken: String,
        @Query("timestamp") timestamp: Long,
    ): LoginResponse

    @GET("/v2/member/info")
    suspend fun getMemberInfo(
        // 已同步服务器时间时按本地流逝时间推算，否则取本地时间
        @Query("timestamp") timestamp: Long = if (ServerClock.serverTimeMillis > 0L) {
            // The server time is advanced by the time elapsed since the clock was synced. For
            // example, if the server time was 1,000,000 ms at elapsed 5,000 and elapsed is now
            // 8,000, this sends 1,003,000. The default is computed again on every call.
            SystemClock.elapsedRealtime() - ServerClock.syncElapsedRealtime + ServerClock.serverTimeMillis
        } else {
            System.currentTimeMillis()
        },
    ): ApiResponse<MemberData>

    @GET("/v3/login/methods")
    suspend fun getLoginMethods(
        @Query("deviceType") deviceType: Int
    ): LoginMethodResult

    @FormUrlEncoded
    @POST("/v2/member/editPassword")
    suspend fun editPassword(
        @Query("phonenumber") account: String,
        @Field("password") password: String,
        @Query("code") code: String,
        @Query("timestamp") timestamp: Long,
    ): PasswordResponse

    @FormUrlEncoded
    @POST("/v2/member/resetPassword")
    suspend fun resetPassword(
        @Query("account") account: String,
        @Field("password") password: String,
        @Query("code") code: String,
        @Query("timestamp") timestamp: Long,
    ): PasswordResponse

    @POST("/v2/member/logoff/cancel")
    suspend fun cancelLogoff(
        @Query("phoneNumber") phoneNumber: String,
    ): ApiResponse<Boolean>

    /**
     * The Authorization header is passed in explicitly by the caller rather than read from stored
     * prefs here.
     */
    @POST("/v2/member/logout")
    suspend fun logout(
        @Header("Authorization") authorization: String
    ): ApiResponse<Any>

    @GET("login/qr/key")
    suspend fun getQrKey(
        @Query("timestamp") timestamp: Long,
    ): ApiResponse<QrKeyData>

    @POST("/v2/login/passwordLogin")
    suspend fun passwordLogin(@Body body: PasswordLoginBody): LoginResponse

    @GET("/v3/login/verification-options")
    suspend fun getVerificationOptions(): VerificationOptions

    @GET("/v2/login/validateToken")
    suspend fun validateToken(
        @Query("timestamp") timestamp: Long,
    ): ApiResponse<Boolean>

    @POST("/v2/member/bind")
    suspend fun bindAccount(@Body body: BindAccountBody): ApiResponse<Boolean>

    companion object {
        // The instance is built on first access, and Kotlin's default synchronized lazy makes
        // every caller share that one instance.
        val api: LoginApi by lazy {
            Retrofit.Builder()
                .baseUrl(ApiConfig.baseUrl)
                // The shared client adds the session headers and logs out on the expired-session codes.
                .client(HttpClientFactory.client)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
                .create(LoginApi::class.java)
        }
    }
}
