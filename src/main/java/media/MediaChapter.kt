package media

/** A chapter of a title as the chapter list gives it (the tree's chapter bean). */
typealias MediaChapter = app.media2.MediaChapterBean
