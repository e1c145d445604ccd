package settings

/** The player screen's name for the app settings. */
typealias PlayerSettings = app.settings.AppSettings
