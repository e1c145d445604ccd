/*
 * Wraps one page of order history: the page number, a last-page flag, the BasicOrderInfo rows and
 * a total count. Each is a read-only val that defaults to null. Equality and hashing cover all
 * four, and rows are compared element by element in order through BasicOrderInfo.equals.
 */
package app.order2

class ListenOrderHistory {
    /**
     * 当前页
     */
    val curPage: Int? = null

    /**
     * 是否是最后一页
     */
    val over: Boolean? = null

    /**
     * A null list and an empty list are different values here: they are unequal, and they hash as
     * 0 and 1 respectively.
     */
    val rows: List<BasicOrderInfo>? = null

    /**
     * 总数
     */
    val total: Int? = null

    override fun toString(): String {
        return buildString {
            append("ListenOrderHistoryBean(curPage=")
            append(curPage)
            append(", over=")
            append(over)
            append(", rows=")
            append(rows)
            append(", total=")
            append(total)
            append(")")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListenOrderHistory) return false

        if (curPage != other.curPage) return false
        if (over != other.over) return false
        if (rows != other.rows) return false
        if (total != other.total) return false

        return true
    }

    override fun hashCode(): Int {
        var result = curPage.hashCode()
        result = 31 * result + over.hashCode()
        result = 31 * result + rows.hashCode()
        result = 31 * result + total.hashCode()
        return result
    }
}
