package com.bl.lib.viewpager2

/** Told which page of an MVPager2 was tapped: its item and its adapter position. */
fun interface ItemClickListener {
    fun onClick(item: String, position: Int)
}
