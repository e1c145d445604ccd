package com.fenlator.offline

/**
 * The kind of an offline asset; [value] is the form stored in the asset_kind columns and sent to
 * the authorization API.
 */
enum class AssetKind(val value: String) {
    DRAMA_AUDIO("DRAMA_AUDIO"),
    DRAMA_TRIAL("DRAMA_TRIAL"),
    NOVEL_CHAPTER("NOVEL_CHAPTER"),
    COMIC_CHAPTER("COMIC_CHAPTER"),
    COMIC_BOOK("COMIC_BOOK"),
    MANIFEST("MANIFEST"),
    /** A drama episode's video, which the offline video viewer plays. */
    VIDEO("VIDEO"),
    ;

    /** The stored form, as the offline task filters compare it with a task's asset kind. */
    fun code(): String = value

    /** The stored form, as [code]. */
    val code: String
        get() = value

    companion object {
        /** The main audio kind, under the name the repository checks it by. */
        val AUDIO: AssetKind
            get() = DRAMA_AUDIO
    }
}
