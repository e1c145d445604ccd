package member

/**
 * The member info answer of /v2/member/info: the invitation page reads the member's invite count
 * and invite link from it.
 */
class CoinBalance(
    val inviteCount: Int? = null,
    val inviteLink: String? = null,
)
