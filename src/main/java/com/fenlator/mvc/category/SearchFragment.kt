package com.fenlator.mvc.category

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.fenlator.utils.openSearch

/** The tag the title search shows its search under. */
const val REQUEST_KEY = "title_search"

/**
 * The search for a keyword tapped in the category page's title search: once shown it opens the
 * search page for [keyword] and closes itself.
 */
class SearchFragment : DialogFragment() {

    val keyword: String
        get() = arguments?.getString(ARG_KEYWORD).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openSearch(requireContext(), keyword)
        dismissAllowingStateLoss()
    }

    companion object {
        private const val ARG_KEYWORD = "keyword"

        @JvmStatic
        fun newInstance(keyword: String): SearchFragment =
            SearchFragment().apply { arguments = Bundle().apply { putString(ARG_KEYWORD, keyword) } }
    }
}
