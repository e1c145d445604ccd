package com.fenlator

import android.app.Application
import androidx.work.Configuration
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.managers.ComponentSupplier
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Hilt base of FmApp: holds the application component and injects FmApp's members once, before
 * FmApp.onCreate runs its own setup.
 */
abstract class AppContext : Application(), GeneratedComponentManagerHolder, Configuration.Provider {
    /**
     * WorkManager's default setup, for on-demand initialization where no startup provider has run
     * before the application (Robolectric starts none).
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    private var injected = false

    private val componentManager = ApplicationComponentManager(ComponentSupplier {
        AppComponent(this@AppContext)
    })

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override fun onCreate() {
        if (!injected) {
            injected = true
            (generatedComponent() as AppComponent).inject(this)
        }
        super.onCreate()
    }
}
