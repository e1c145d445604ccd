/*
 * Gson model for one page of category results: the rows, the total count, the current page and an
 * over flag. equals and hashCode use all four fields. rows is compared by its contents, so each
 * element is checked with CategoryData.equals and two pages with equal rows in the same order
 * compare equal.
 */
package app.category

import com.google.gson.annotations.SerializedName

class CategoryPageData {
    @SerializedName("over")
    var over: Boolean = false
    @SerializedName("rows")
    var rows: MutableList<CategoryData> = ArrayList()
    @SerializedName("total")
    var total: Int = 0
    @SerializedName("curPage")
    var curPage: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryPageData) return false

        if (over != other.over) return false
        if (rows != other.rows) return false
        if (total != other.total) return false

        return curPage == other.curPage
    }

    override fun hashCode(): Int {
        var result = over.hashCode()
        result = 31 * result + rows.hashCode()
        result = 31 * result + total
        result = 31 * result + curPage
        return result
    }

    override fun toString(): String {
        return "CategoryPageData(over=$over, rows=$rows, total=$total, curPage=$curPage)"
    }
}
