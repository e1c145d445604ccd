package listener

import adapter.BaseItemAdapter
import android.view.View

/** Told when a row of a [BaseItemAdapter] list is clicked (the store's goods and pay channel lists). */
interface ItemChildClickListener {
    fun onItemClick(adapter: BaseItemAdapter<*, *>?, view: View?, position: Int)
}
