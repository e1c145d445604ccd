package com.fenlator.mvc.home.v3

import login.MemberData

/**
 * The audience a home page is requested for: "guest" without an active session, else by the
 * member identity "svip" (3), "vip" (2) or "member".
 */
object HomeAudienceResolver {
    fun resolve(sessionActive: Boolean, user: MemberData?): String = when {
        !sessionActive || user == null -> "guest"
        user.identity == 3 -> "svip"
        user.identity == 2 -> "vip"
        else -> "member"
    }
}
