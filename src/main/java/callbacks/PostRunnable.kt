package callbacks

import com.fenlator.mvp.viewbinder.find.PagingController

/** Work posted to a view, to run after its next layout pass; [kind] picks what runs on [target]. */
class PostRunnable(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            10 -> {
                // The page row's grid has been given a height: its cards are bound again.
                val state = target as PagingController.PagingState
                state.cards.refresh()
            }
        }
    }
}
