package member

/** The member info of /v2/member/info as the profile pages read it: avatar, nickname, signature, birthday, sex (0, 1, 2 = unknown) and phone. */
data class CoinBalance(
    val avatar: String? = null,
    val nickname: String? = null,
    val signature: String? = null,
    val birthday: String? = null,
    val sex: Int? = null,
    val phone: String? = null
)
