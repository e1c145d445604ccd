package member

/**
 * The member info of /v2/member/info as the mine pages read it: status code of the account (0 is
 * a valid account), profile, coins and the profile counters.
 */
data class MemberInfo(
    val code: Int? = 0,
    val userName: String? = null,
    val avatar: String? = null,
    val signature: String? = null,
    val coinCount: Int? = 0,
    val followersCount: Long? = 0,
    val collectCount: Long? = 0,
    val watchlistCount: Long? = 0,
    val checkedIn: Boolean? = false
)
