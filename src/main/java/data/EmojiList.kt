package data

/** The emojis the comment input offers, in panel order. */
object EmojiList {
    val emojis: List<String> = listOf(
        "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE1C", "\uD83D\uDE0E",
        "\uD83E\uDD14", "\uD83D\uDE10", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34", "\uD83D\uDE07",
        "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764\uFE0F", "\uD83D\uDC94", "\uD83C\uDF89",
        "\uD83C\uDF39", "\uD83D\uDD25", "\u2B50", "\uD83C\uDF19", "\uD83C\uDFA7", "\uD83D\uDCDA", "\uD83C\uDFAC",
    )

    /** The panel's emojis, as [emojis]. */
    val EMOJI_LIST: List<String>
        get() = emojis
}
