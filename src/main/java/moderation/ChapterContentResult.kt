/*
 * Result type where Success carries chapterId, content and second, and Failure carries chapterId
 * and a nullable message.
 */
package moderation

sealed interface ChapterContentResult {
    data class Success(
        val chapterId: Long,
        val content: String,
        val second: Long,
    ) : ChapterContentResult

    data class Failure(
        val chapterId: Long,
        val message: String?,
    ) : ChapterContentResult
}
