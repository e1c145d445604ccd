package callback

/** A tap on one row of a list: its position and its item. */
interface ItemClickListener<T> {
    fun onItemClick(position: Int, item: T)
}
