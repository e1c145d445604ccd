package media

import com.google.gson.annotations.SerializedName

/**
 * One page of a chapter list with rows of [T] (the fields of app.media2.MediaChapterPageData,
 * whose rows are chapter beans). The defaults describe an empty first page.
 */
data class MediaChapterPageData<T>(
    @SerializedName("curPage")
    val curPage: Int = 0,
    @SerializedName("over")
    val over: Boolean = false,
    @SerializedName("rows")
    val rows: List<T>? = ArrayList(),
    @SerializedName("total")
    val total: Int = 0
) {
    /** The rows of the page; null when the answer had none. */
    val list: List<T>? get() = rows
}
