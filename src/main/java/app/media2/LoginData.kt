/*
 * Login result holding the access token, refresh token, expiry and first or new user flags. All
 * are required; only token is var, so it can be replaced.
 */
package app.media2

import com.google.gson.annotations.SerializedName as b_2

data class LoginData(
    /**
     * 刷新token时间
     */
    @b_2("expiresIn")
    val expiresIn: Long,
    /**
     * 是否首次登录
     */
    @b_2("isFirstUser")
    val isFirstUser: Boolean,
    /**
     * 是否新用户
     */
    @b_2("isNewUser")
    val isNewUser: Boolean,
    /**
     * 访问验证的token
     */
    @b_2("token")
    var token: String,
    /**
     * token刷新认证
     */
    @b_2("refreshToken")
    val refreshToken: String
)
