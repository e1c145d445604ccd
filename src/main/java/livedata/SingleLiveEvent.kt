/*
 * setValue raises a pending flag, and each wrapped observer passes a value on only if it clears
 * that flag first. After one delivery, other observers and later re-subscriptions get nothing
 * until the next setValue.
 */
package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/** A LiveData for one-off events: each value set reaches one observer once. */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    override fun setValue(value: T?) {
        // Raised before super.setValue, so the dispatch that call makes already sees the flag.
        pending.set(true)
        super.setValue(value)
    }
}
