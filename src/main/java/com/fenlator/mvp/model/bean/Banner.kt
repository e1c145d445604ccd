package com.fenlator.mvp.model.bean

/**
 * A banner of the discover and home pages: its picture, its colours and where a tap leads
 * (redirectType with redirectObjectId or redirectUrl).
 */
data class Banner(
    val id: Long? = null,
    val title: String? = null,
    val imgUrl: String? = null,
    val businessType: Int? = null,
    val redirectType: String? = null,
    val redirectObjectId: String? = null,
    val redirectUrl: String? = null,
    val bgColor: Int? = null,
    val isDarkBgColor: Boolean = false
) {
    /** A colour-only banner, as the main page builds for the status bar. */
    constructor(bgColor: Int, isDarkBgColor: Boolean) : this(bgColor = bgColor as Int?, isDarkBgColor = isDarkBgColor)
}
