package config

import app.storage.Preferences

/** The system preference file, opened once by [register]. */
class SystemConfig {
    fun register(name: String) = Preferences.instance.initialize(name)

    companion object {
        @JvmStatic val instance = SystemConfig()
    }
}
