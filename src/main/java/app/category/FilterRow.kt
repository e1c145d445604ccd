/*
 * One filter row: a category with its options. selectedChildId is mutable and names the chosen
 * option by id, stored apart from each child's own isSelected flag.
 */
package app.category

/**
 * 筛选行
 * 对应筛选面板的一行：一个分类及其下的选项
 */
data class FilterRow(
    val parentId: Long,              // 分类ID
    val parentName: String,          // 分类名字
    val children: List<FilterItem>,  // 下面的选项列表
    var selectedChildId: Long        // 当前选中的选项ID
) {
    override fun toString(): String =
        "FilterRowBean(parentId=$parentId, parentName=$parentName, children=$children, selectedChildId=$selectedChildId)"
}
