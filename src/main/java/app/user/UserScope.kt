/*
 * Gives a UserService a coroutine scope that uses the context of MainScope, so coroutines launched
 * in it run on the main dispatcher under a supervisor job.
 */
package app.user

import com.fenlator.mvc.account.service.UserService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlin.coroutines.CoroutineContext

class UserScope(val userService: UserService) : CoroutineScope {

    val contextScope = MainScope()

    init {
        UserScope::class.simpleName
        LinkedHashSet<Any?>()
    }

    override val coroutineContext: CoroutineContext
        get() = contextScope.coroutineContext
}
