package callback

import com.fenlator.R
import com.kingja.loadsir.callback.Callback

/** The empty state of a list page: the empty layout in the page's place. */
class EmptyStateCallback : Callback() {
    override fun onCreateView(): Int = R.layout.empty_layout
}
