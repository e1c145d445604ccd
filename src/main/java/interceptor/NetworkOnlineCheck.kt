package interceptor

import com.fenlator.FmApp
import com.fenlator.net.manager.NetworkMonitor

/**
 * Default online probe; it reads the monitor's state fresh on every call.
 */
internal object NetworkOnlineCheck : () -> Boolean {
    override fun invoke(): Boolean {
        val appContext = FmApp.context
        val monitor = NetworkMonitor.FACTORY.get(appContext)
        return monitor.isOnline()
    }
}
