/*
 * Describes the newest chapter of a work: its id, title, sequence number, update time and update
 * flag, as nested in BasicOrderInfo.lastChapterVo. Every property is a read-only val that starts
 * as null. Only something that writes fields directly, such as a reflection-based JSON converter,
 * can fill them.
 */
package app.order2

class LastChapter {
    /**
     * 最新一章id
     */
    val lastChapterId: Long? = null

    /**
     * 最新一章标题
     */
    val lastChapterName: String? = null

    /**
     * 最新一章序号
     */
    val lastChapterNum: Int? = null

    /**
     * 最新一章更新时间
     */
    val lastChapterUpdateTime: String? = null

    /**
     * 更新标志
     */
    val updateTag: Boolean? = null

    override fun toString(): String {
        return buildString {
            append("LastChapterBean(lastChapterId=")
            append(lastChapterId)
            append(", lastChapterName=")
            append(lastChapterName)
            append(", lastChapterNum=")
            append(lastChapterNum)
            append(", lastChapterUpdateTime=")
            append(lastChapterUpdateTime)
            append(", updateTag=")
            append(updateTag)
            append(")")
        }
    }

    /**
     * All five properties are compared with null-safe ==, so two all-null instances are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LastChapter) return false

        if (lastChapterId != other.lastChapterId) return false
        if (lastChapterName != other.lastChapterName) return false
        if (lastChapterNum != other.lastChapterNum) return false
        if (lastChapterUpdateTime != other.lastChapterUpdateTime) return false
        if (updateTag != other.updateTag) return false

        return true
    }

    /**
     * Mixes the same five properties in the same order, with 0 for each null, so an all-null
     * instance hashes to 0.
     */
    override fun hashCode(): Int {
        var result = lastChapterId.hashCode()
        result = 31 * result + lastChapterName.hashCode()
        result = 31 * result + lastChapterNum.hashCode()
        result = 31 * result + lastChapterUpdateTime.hashCode()
        result = 31 * result + updateTag.hashCode()
        return result
    }
}
