package compat

import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi

/** Handlers whose messages are not held back by the looper's sync barriers (API 28 on). */
object AsyncHandlers {
    @JvmStatic
    @RequiresApi(28)
    fun createAsync(looper: Looper): Handler = Handler.createAsync(looper)
}
