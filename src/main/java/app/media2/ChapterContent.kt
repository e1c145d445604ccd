package app.media2


/**
 * One chapter's content as the server sends it: a comic chapter's page images (one page of them per
 * request, pageNum of imgTotal) or a novel chapter's paragraphs in content. Gson fills it, so every
 * field may be missing.
 */
data class ChapterContent(
    val businessId: Long? = null,
    val chapterId: Long? = null,
    val chapterName: String? = null,
    val title: String? = null,
    val images: List<ImgInfoVoBean>? = null,
    val imgTotal: Int? = null,
    val pageNum: Int = 0,
    val isAllowRead: Boolean? = null,
    val isCompleted: Boolean = false,
    val content: List<String>? = null,
    val wordCount: Int? = null,
    val permission: Int? = null,
    val price: Double? = null,
)
