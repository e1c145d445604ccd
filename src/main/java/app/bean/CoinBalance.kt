package app.bean

/**
 * The member info of /v2/member/info as the profile, invitation and buy popups read it: avatar, nickname,
 * signature, birthday, sex (0, 1, 2 = unknown), phone and e-mail; the member's invite count and invite link;
 * the profile counters of the wide mine page.
 */
data class CoinBalance(
    val avatar: String? = null,
    /** The member's name, sent as userName (the name editInfo saves). */
    @com.google.gson.annotations.SerializedName("userName")
    val nickname: String? = null,
    val signature: String? = null,
    val birthday: String? = null,
    val sex: Int? = null,
    /** The bound phone number and e-mail ("" or absent when none is bound). */
    @com.google.gson.annotations.SerializedName("phonenumber")
    val phone: String? = null,
    val email: String? = null,
    val inviteCount: Int? = null,
    val inviteLink: String? = null,
    val followersCount: Long? = null,
    val collectCount: Long? = null,
    val watchlistCount: Long? = null,
    val checkedIn: Boolean? = null,
    /** The member's coin balance. */
    @com.google.gson.annotations.SerializedName("bambooBeanBalance")
    val balance: Long? = null,
)
