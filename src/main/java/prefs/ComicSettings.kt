package prefs

/** The name the comic player uses for [Prefs]. */
typealias ComicSettings = Prefs
