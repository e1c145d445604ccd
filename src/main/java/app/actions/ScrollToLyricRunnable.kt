package app.actions

/** The deferred list scroll under the package its callers import it from. */
typealias ScrollToLyricRunnable = scroll.ScrollToLyricRunnable
