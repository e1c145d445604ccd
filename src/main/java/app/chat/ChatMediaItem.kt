package app.chat

import java.util.Locale

data class ChatMediaItem(val url: String, val mediaType: String, val mimeType: String, val originalName: String) {
    // Video when the type, the MIME type or the file extension of the name or URL says so
    val isVideo: Boolean get() = mediaType.equals("VIDEO", true) ||
            mimeType.startsWith("video/", true) ||
            isVideoFile(originalName) || isVideoFile(url.substringBefore('?', url))

    companion object {
        // Matched as suffixes, so the URL's query is cut at '?' first: "a.mp4?x=1" gives "a.mp4".
        private val VIDEO_EXTENSIONS = setOf(".mp4", ".webm", ".mov")

        // Trimmed and case-insensitive: " Clip.MP4 " counts as video.
        fun isVideoFile(name: String): Boolean {
            val normalized = name.trim().lowercase(Locale.ROOT)
            return VIDEO_EXTENSIONS.any(normalized::endsWith)
        }
    }
}
