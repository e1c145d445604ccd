package coroutine

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine scope tied to a lifecycle owner (an activity, or a fragment's view lifecycle).
 */
object CoroutineScopes {
    fun scopeOf(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
}
