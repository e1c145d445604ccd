package app.user

import user.UserSession

/** The logged-in member, as the comment lists ask for it. */
object UserManager {
    /** The member id (0 when nobody is logged in), boxed: as [UserSession.getUserId]. */
    @JvmStatic
    fun getUserId(): Long? = UserSession.getUserId()
}
