package app.click

import androidx.lifecycle.LifecycleOwner

/** The owner of a playlist item's click: [holder] is the page showing the item. */
interface PlaylistOwner {
    val holder: Holder

    /** A page showing playlist items; [presenter] is its lifecycle owner, in whose scope loads run. */
    interface Holder {
        val presenter: LifecycleOwner
    }
}
