package app.media2

/** A chapter of a title, under the name its callers use. */
typealias MediaChapter = MediaChapterBean
