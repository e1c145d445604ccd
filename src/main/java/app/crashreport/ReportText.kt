package app.crashreport

/** [text] cut to at most [max] characters. */
fun limitText(max: Int, text: String): String = text.take(max)

private val secretPattern =
    Regex("(?i)\\b(token|authorization|password|passwd|secret|cookie|api[_-]?key|access[_-]?key)\\s*[=:]\\s*[^\\s&,;\"]+")

/**
 * The text with the values of secret-looking "name=value" pairs replaced by [SecretRedactor],
 * cut to at most [max] characters; null gives "".
 */
fun String?.redactSecrets(max: Int): String = this.orEmpty().replace(secretPattern, SecretRedactor).take(max)
