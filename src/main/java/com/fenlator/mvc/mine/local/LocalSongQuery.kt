package com.fenlator.mvc.mine.local

/** The MediaStore audio columns the local music page reads from each row. */
class LocalSongQuery {
    val projection = arrayOf(
        "_id",
        "title",
        "artist",
        "album",
        "album_id",
        "_data",
        "_display_name",
        "is_music",
        "duration",
        "_size"
    )
}
