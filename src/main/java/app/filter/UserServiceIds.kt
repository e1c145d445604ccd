package app.filter

import com.fenlator.mvc.account.service.UserService

/** The signed-in member's id, as the list actions compare it with a playlist's creator. */
internal val UserService.userId: Long
    get() = getUserId()
