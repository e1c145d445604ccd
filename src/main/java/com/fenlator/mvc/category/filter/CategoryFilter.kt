package com.fenlator.mvc.category.filter

import app.media2.MediaBean

/** The filtered category list's row callbacks. */
object CategoryFilter {
    /** A tap on the title row at [position]. */
    fun interface ItemListener {
        fun onItemClick(position: Int, item: MediaBean)
    }
}
