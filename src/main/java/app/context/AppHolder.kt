package app.context

import android.app.Application
import me.hgj.jetpackmvvm.base.Ktx

// Thin accessor for a lazily-initialized Application instance.
object AppHolder {

    /**
     * Ktx.app is read on first access of app, not when AppHolder loads.
     */
    val appLazy = lazy { Ktx.app }

    val app: Application by appLazy

}
