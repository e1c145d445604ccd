/*
 * Holds one keyword record mapped by Gson from the "id", "keyword" and "tagType" JSON fields, with
 * value equality over all three.
 */
package app.keyword

import com.google.gson.annotations.SerializedName

/**
 * 关键词数据类
 */
class KeywordData {
    @SerializedName("id")
    private var id: Long = 0
    @SerializedName("keyword")
    var keyword: String? = null
    @SerializedName("tagType")
    var tagType: Int? = null

    override fun toString(): String {
        return "KeywordData(id=" + id + ", keyword=" + keyword + ", tagType=" + tagType + ")"
    }

    /**
     * A null field adds 0, in step with equals. For example, id 1 with both other fields null
     * hashes to (1*31+0)*31+0 = 961.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + (keyword?.hashCode() ?: 0)
        result = result * 31 + (tagType?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeywordData) return false
        if (id != other.id) return false
        if (keyword != other.keyword) return false
        if (tagType != other.tagType) return false
        return true
    }
}
