package member

/** The member info of /v2/member/info as the profile page reads it: avatar, nickname, signature, birthday and sex (0, 1, 2 = unknown). */
data class CoinBalance(
    val avatar: String? = null,
    val nickname: String? = null,
    val signature: String? = null,
    val birthday: String? = null,
    val sex: Int? = null
)
