/*
 * Copies a Builder's settings into a read-only StyleConfig. Visibility, colors, layout, icon and
 * background stay as lambdas that are evaluated whenever they are read, while clickable is copied
 * as a plain value.
 */
package top.lanrolia.common.widget

class StyleConfig(builder: Builder) {
    val visible = builder.visible
    val backgroundColor = builder.backgroundColor
    val layoutRes = builder.layoutRes
    val textColor = builder.textColor
    val iconRes = builder.iconRes
    val backgroundRes = builder.backgroundRes
    val clickable = builder.clickable

    /**
     * Only visible, backgroundColor, textColor and clickable can be reassigned; the other lambdas
     * are fixed vals.
     */
    class Builder {
        var visible: () -> Boolean = { true }
        var backgroundColor: () -> Int = { 2131099940 }
        val layoutRes: () -> Int = { 2131101321 }
        var textColor: () -> Int = { 2131099940 }
        val iconRes: () -> Int = { 2131231156 }
        val backgroundRes: () -> Int = { 2131231157 }
        var clickable: Boolean = true
    }
}
