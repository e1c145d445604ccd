/*
 * Holds two nullable ids, lastId and prevId, both null by default; unlike the other classes here,
 * it has no JSON name annotations.
 */
package app.media2

data class PageMapBean(
    val lastId: Long? = null,
    val prevId: Long? = null
)
