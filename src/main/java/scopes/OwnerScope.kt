package scopes

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/** The coroutine scope of this lifecycle owner: cancelled when it is destroyed. */
fun LifecycleOwner.ownerScope(): CoroutineScope = lifecycleScope
