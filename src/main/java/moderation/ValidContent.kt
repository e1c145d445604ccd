/*
 * Wraps one normalized string, and toString prints it labeled as Valid.
 */
package moderation

data class ValidContent(val normalizedContent: String) {
    override fun toString(): String = "Valid(normalizedContent=$normalizedContent)"
}
