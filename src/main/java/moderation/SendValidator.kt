package moderation

/** The rules a danmaku draft must meet before it is sent. */
object SendValidator {
    /** Why a draft may not be sent. */
    enum class ValidationError { EMPTY, TOO_LONG, MISSING_CHAPTER, INVALID_POSITION }

    /** The draft as it is sent: without leading and trailing blanks. */
    @JvmStatic
    fun normalize(text: String): String = text.trim()
}
