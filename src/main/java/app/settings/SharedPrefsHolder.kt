/*
 * Supplies one lazily opened SharedPreferences file for the holder class. The companion's Lazy
 * runs SharedPrefsProvider on first access and keeps the result once it succeeds. If the
 * application can't be reached, the error is rethrown as a RuntimeException that carries the
 * cause.
 */
package app.settings

import android.content.SharedPreferences
import top.lanrolia.common.AppContainer

internal class SharedPrefsHolder<T>(
    val value: T,
    val key: String
) {

    companion object {
        /**
         * The file opens lazily on first access.
         */
        val preferences: Lazy<SharedPreferences> = lazy(SharedPrefsProvider)
    }

    object SharedPrefsProvider : () -> SharedPreferences {
        override fun invoke(): SharedPreferences {
            return try {
                AppContainer.getApplication().getSharedPreferences("wan_android_file", 0)
            } catch (e: Exception) {
                throw RuntimeException(
                    "Preference initialization failed. " + "Did you initialize App.context?", e
                )
            }
        }
    }
}
