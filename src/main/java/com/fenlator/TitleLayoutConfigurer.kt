/*
 * Styles a title layout as not clickable, with black text and background resources. It is shown
 * unless the top activity uses night mode, and also when there is no top activity.
 */
package com.fenlator

import top.lanrolia.common.widget.StyleConfig

class TitleLayoutConfigurer(
    private val app: FmApp
) : (StyleConfig.Builder) -> Unit {
    override fun invoke(builder: StyleConfig.Builder) {
        with(builder) {
            visible = IsLightModeLambda(app)
            textColor = ColorResIdSupplier
            backgroundColor = ColorResIdSupplierAlt
            clickable = false
        }
    }
}
