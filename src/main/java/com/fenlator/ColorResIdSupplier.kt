/*
 * Returns the black color resource id; TitleLayoutConfigurer uses it as the text color.
 */
package com.fenlator

object ColorResIdSupplier : () -> Int {
    override fun invoke(): Int {
        return R.color.black
    }
}
