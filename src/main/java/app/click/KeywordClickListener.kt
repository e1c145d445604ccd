package app.click

import android.view.View
import app.keyword.KeywordData
import com.fenlator.mvc.search.SearchFragment

/**
 * A tapped hot keyword of the search page: the keyword goes into the search box and is searched
 * ([source] tells which list it came from: 11 the ranked grid).
 */
class KeywordClickListener(
    private val keyword: KeywordData,
    private val source: Int,
    private val fragment: SearchFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val word = keyword.keyword ?: return
        // The box is filled first because submitSearch reads the keyword from it.
        fragment.titleBinding.etSearch.setText(word)
        fragment.submitSearch()
    }
}
