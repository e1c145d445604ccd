/*
 * One option in a filter row; isSelected is a var, so selection changes in place.
 */
package app.category

/**
 * 单个筛选选项
 */
data class FilterItem(
    val id: Long,           // 选项ID
    val name: String,       // 选项名字
    var isSelected: Boolean // 是否被选中
) {
    override fun toString(): String =
        "FilterItemBean(id=$id, name=$name, isSelected=$isSelected)"
}
