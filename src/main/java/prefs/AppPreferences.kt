package prefs

/** The player's name for the app settings. */
typealias AppPreferences = app.settings.AppSettings
