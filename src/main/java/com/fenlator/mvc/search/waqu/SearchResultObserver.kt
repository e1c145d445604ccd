/*
 * Observes a search result state: parse hands successful rows to SearchRowsConsumer, which fills
 * the recommend adapter, and passes ApiException errors to IgnoreResultLambda.
 */
package com.fenlator.mvc.search.waqu

import me.hgj.jetpackmvvm.ext.parse
import net.jalvovia.ApiException
import resource.ResourceState

class SearchResultObserver(
    private val activity: WaquV2SearchActivity,
) : (ResourceState<ArrayList<*>>) -> Unit {
    override fun invoke(resp: ResourceState<ArrayList<*>>) {

        resp.parse<ArrayList<*>, ApiException>(
            onSuccess = SearchRowsConsumer(activity),
            onError = IgnoreResultLambda,
        )
    }
}
