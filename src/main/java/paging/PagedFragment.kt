package paging

import androidx.fragment.app.Fragment

/** A paged list page whose pull-to-refresh loads the list again from its first page. */
abstract class PagedFragment : Fragment() {
    abstract fun reload()
}
