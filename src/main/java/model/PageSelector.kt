package model

/** Keeps the position of the page (tab) that was selected last. */
open class PageSelector {
    @JvmField
    var selectedPosition: Int = 0

    fun saveSelectedPosition(position: Int) {
        selectedPosition = position
    }
}
