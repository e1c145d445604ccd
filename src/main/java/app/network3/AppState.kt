/*
 * Holds one process-wide LiveData of agent availability; getInstance lazily builds a single shared
 * instance under synchronized initialization.
 */
package app.network3

import androidx.lifecycle.MutableLiveData

class AppState {
    val stateLiveData = MutableLiveData<CustomerServiceAgentAvailability>()

    companion object {
        // 使用 lazyInstance 来延迟初始化单例
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppState() }

        fun getInstance(): AppState {
            return lazyInstance.value
        }
    }
}
