package model

/** An episode as the offline download code names it: the chapter bean. */
typealias EpisodeData = app.media2.MediaChapterBean
