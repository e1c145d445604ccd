package bind

import com.google.gson.annotations.SerializedName

/** Body of POST /v2/member/bind: the account to bind and the code sent to it. */
data class BindAccountBody(
    @SerializedName("account") val account: String,
    @SerializedName("code") val code: String,
)
