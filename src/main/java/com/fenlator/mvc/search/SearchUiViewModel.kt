/*
 * Holds the LiveData the search page observes: hot words, search results, and the refresh and
 * load-more pages of the guess list. guessLikeState is not a separate stream but the very same
 * object as loadMoreState, so a post to either reaches observers of both.
 */
package com.fenlator.mvc.search

import androidx.lifecycle.MutableLiveData
import app.media2.GuessYouKeBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import resource.ResourceState
import search.SuggestionItem
import java.util.ArrayList

class SearchUiViewModel : BaseViewModel() {
    val hotWords = MutableLiveData<ResourceState<ArrayList<SuggestionItem>>>()
    @JvmField
    val searchResult = MutableLiveData<ResourceState<GuessYouKeBean>>()
    @JvmField
    val loadMoreState = MutableLiveData<ResourceState<GuessYouKeBean>>()
    @JvmField
    val refreshState = MutableLiveData<ResourceState<GuessYouKeBean>>()

    /** The pages that "load more" of the guess list appends, as [loadMoreState]. */
    val guessLikeState: MutableLiveData<ResourceState<GuessYouKeBean>>
        get() = loadMoreState
}
