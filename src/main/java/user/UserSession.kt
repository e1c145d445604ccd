package user

import com.fenlator.mvc.account.AccountPrefs

/** The logged-in member as the stored profile gives it. */
object UserSession {
    /** The member id, 0 when nobody is logged in. */
    @JvmStatic
    fun getUserId(): Long = AccountPrefs.profile?.userId ?: 0L
}
