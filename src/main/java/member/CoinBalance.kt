package member

/**
 * The member info of /v2/member/info as the profile and invitation pages read it: avatar, nickname,
 * signature, birthday and sex (0, 1, 2 = unknown); the member's invite count and invite link.
 */
data class CoinBalance(
    val avatar: String? = null,
    val nickname: String? = null,
    val signature: String? = null,
    val birthday: String? = null,
    val sex: Int? = null,
    val inviteCount: Int? = null,
    val inviteLink: String? = null,
)
