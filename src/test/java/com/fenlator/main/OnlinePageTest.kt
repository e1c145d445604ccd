package com.fenlator.main

import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import org.junit.After
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStandIn
import java.time.Duration

/** The set-up of the tests that open a page against the stand-in: the app started and online, and afterwards the process state put back. */
abstract class OnlinePageTest {

    // FmApp installs its crash handler process-wide; the tests after this one keep the one they had.
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
    private var monitor: MutableLiveData<NetworkState>? = null
    private var monitorState: NetworkState? = null

    @After
    fun restoreProcessState() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        monitor?.value = monitorState
    }

    protected fun idle(until: () -> Boolean) {
        for (i in 1..50) {
            if (i > 2 && until()) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(100)
        }
    }

    /** Starts the app against the stand-in, online. */
    protected fun startOnline(): Pair<Application, BackendStandIn> {
        val start = StartTest()
        val app = start.startApp() as Application
        val server = SearchStandIn.use()
        start.goOnline(app)
        // The monitor is one per process; its state is set as its connectivity callbacks would set it.
        monitor = NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>
        monitorState = monitor!!.value
        monitor!!.value = NetworkState.Online
        return app to server
    }

    /** Lays [screen] out at [w]×[h] dp, and the windows [over] it (a dialog's decor view) at its size, and draws them to the PNG [path]. */
    protected fun drawScreen(screen: android.app.Activity, w: Int, h: Int, path: String, vararg over: android.view.View) {
        val density = screen.resources.displayMetrics.density
        val bitmap = android.graphics.Bitmap.createBitmap((w * density).toInt(), (h * density).toInt(), android.graphics.Bitmap.Config.ARGB_8888)
        for (decor in listOf(screen.window.decorView) + over) {
            decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(bitmap.width, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(bitmap.height, android.view.View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, decor.measuredWidth, decor.measuredHeight)
            decor.draw(android.graphics.Canvas(bitmap))
        }
        java.io.File(path).absoluteFile.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The top of [view] in its window. */
    protected fun top(view: android.view.View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
}
