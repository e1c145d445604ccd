package app.ui

/** A page that lets the user pick values (indices of its options). */
abstract class PickerPage {
    /** The picked indices; null when the pick was cancelled. */
    abstract fun onSelection(values: IntArray?)

    companion object {
        /** Hands a pick to its page; a missing page drops it. */
        @JvmStatic
        fun handleSelection(page: PickerPage?, values: IntArray?) {
            page?.onSelection(values)
        }
    }
}
