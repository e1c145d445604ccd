/*
 * Holds counts and flags for an item's likes, shares, collections, comments, reads and visits,
 * each nullable and null by default.
 */
package barrage

/**
 * Unlike the other beans, these properties carry no serialized-name annotations.
 */
data class DetailCountBean(
    val collectCount: Int? = null,
    val commentCount: Int? = null,
    val id: Long? = null,
    val isCollect: Boolean? = null,
    val isLike: Boolean? = null,
    val isShare: Boolean? = null,
    /**
     * 点赞数量
     */
    val likeCount: Int? = null,
    val readCount: Int? = null,
    /**
     * 分享数量
     */
    val shareCount: Int? = null,
    val visitCount: Int? = null
)
