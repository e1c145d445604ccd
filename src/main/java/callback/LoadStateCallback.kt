package callback

import com.fenlator.R
import com.kingja.loadsir.callback.Callback

/** The loading state of a list page: a progress spinner in the page's place. */
class LoadStateCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_load_state
}
