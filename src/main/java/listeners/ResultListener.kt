package listeners

import android.view.View

/** A tap on an item of a list: the adapter, the view tapped and the item's position. */
fun interface ResultListener {
    fun onResult(adapter: Any?, view: View?, position: Int)
}
