/*
 * Singleton function object that reports whether the app's NetworkMonitor, fetched on each call,
 * says the device is online.
 */
package interceptor

import top.lanrolia.common.AppContainer
import com.fenlator.net.manager.NetworkMonitor

internal object NetworkOnlineCheck : () -> Boolean {
    override fun invoke(): Boolean {
        val appContext = AppContainer.getApplication()
        val monitor = NetworkMonitor.FACTORY.get(appContext)
        return monitor.isOnline()
    }
}
