package login

import com.google.gson.annotations.SerializedName as b_2

/**
 * Several b_2 strings differ from their property names, such as userId with "memberId". signature
 * is the only var, and changing it alters equals and hashCode, so avoid mutating an instance used
 * as a hash key.
 */
data class MemberData(
    @b_2("memberId") val userId: Long = 0L,
    @b_2("avatar") val avatar: String = "",
    @b_2("bambooBeanBalance") val coinCount: Int? = 0,
    @b_2("memberIdentity") val identity: Int? = 0,
    @b_2("userName") val userName: String? = "",
    @b_2("status") val status: Int? = 0,
    @b_2("validTime") val validTime: String? = null,
    @b_2("svipValidTime") val svipValidTime: String? = null,
    @b_2("signature") var signature: String? = null,
    @b_2("isExtensionWorker") val isExtensionWorker: Boolean? = false,
    @b_2("svipValidTimestamp") val svipValidTimestamp: Long? = null,
    @b_2("phonenumber") val phoneNumber: String? = null,
    @b_2("email") val email: String? = null,
    @b_2("isBindEmail") val isEmailBound: Boolean? = false,
    @b_2("isSetPassword") val isPasswordSet: Boolean? = false,
    @b_2("isLogin") val isLogin: Boolean? = false,
    @b_2("inviteCode") val inviteCode: String? = null,
    @b_2("lastFeedbackId") val lastFeedbackId: Long? = 0L,
    // The QQ group that the mine page offers (loadQqGroupConfig): its number and name, and the
    // title and image of its group popup.
    @b_2("groupNumber") val qqGroupNumber: String? = null,
    @b_2("groupName") val qqGroupName: String? = null,
    @b_2("title") val title: String? = null,
    @b_2("imageUrl") val imageUrl: String? = null,
)
{
    /** A member with VIP or SVIP rights (identity 2 or 3). */
    fun isVip(): Boolean = (identity ?: 0) >= 2

    /** The coin balance and the member identity under the player's names. */
    val coin: Int? get() = coinCount
    val vipType: Int? get() = identity

    /** The QQ group's number and name, as the mine page reads them. */
    fun groupNumber(): String? = qqGroupNumber
    fun groupName(): String? = qqGroupName
}
