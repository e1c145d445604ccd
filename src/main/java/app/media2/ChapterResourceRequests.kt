package app.media2

/**
 * The resource request of a drama chapter (kind 1, as the player's chapter ids carry it), as the
 * feed's subtitle call names its values: [quality] is the access mode ("FULL" or "TRIAL"). The
 * request carries no chapter number; [chapterNum] is not sent.
 */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun ChapterResourceRequestBean(
    chapterId: Long,
    chapterNum: Int?,
    businessId: Long,
    resourceType: String,
    quality: String,
): ChapterResourceRequestBean = ChapterResourceRequestBean(
    businessId = businessId,
    businessType = 1,
    chapterId = chapterId,
    resourceType = resourceType,
    accessMode = quality,
)
