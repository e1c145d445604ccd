/*
 * Holds one chat entry's display fields plus an issue flag and attached media, both read through
 * getters.
 */
package app.chat

data class ChatItemBean(
    val role: Int = 0
    , val type: Int = 0
    , val time: Long = 0
    , val header: String = ""
    , val name: String = ""
    , val tips: String = ""
    , val narrate: String = ""
    , val content: String = ""
    , val media: ArrayList<String>? = null
    , private var isIssue: Boolean = true
    , val isScore: Boolean = false
) {
    /**
     * Declared in the body, so the generated equals, hashCode, copy and toString ignore it.
     */
    private var mediaItems: List<ChatMediaItem>? = null

    val hasIssueMarker: Boolean
        get() = isIssue

    val resolvedMediaItems: List<ChatMediaItem>?
        get() = mediaItems

    /**
     * Can only set the flag, which already defaults to true.
     */
    fun markIssue() {
        isIssue = true
    }

    fun setMediaItems(items: ArrayList<ChatMediaItem>?) {
        mediaItems = items
    }

}
