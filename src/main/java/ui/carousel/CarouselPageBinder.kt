package ui.carousel

import android.view.View
import android.view.ViewGroup

/** Makes and fills the view of one carousel page: [createView] once a page, [bind] for each item shown in it. */
abstract class CarouselPageBinder<V : View> {
    abstract fun createView(parent: ViewGroup): V

    abstract fun bind(view: V, item: Any)
}
