/*
 * Returns the same black color resource id; TitleLayoutConfigurer uses it as the background color.
 */
package com.fenlator

object ColorResIdSupplierAlt : () -> Int {
    override fun invoke(): Int {
        return R.color.black
    }
}
