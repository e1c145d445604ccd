package login

import app.media2.LoginData
import com.google.gson.annotations.SerializedName

/**
 * The answer of a code, password or QR login and of a token refresh: its code, message and the
 * login data (token, refresh token, expiry) on success.
 */
data class LoginResponse(
    @field:SerializedName("code")
    val code: Int = 0,
    @field:SerializedName("msg")
    val message: String = "",
    @field:SerializedName("data")
    val data: LoginData? = null
)
