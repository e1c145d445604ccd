/*
 * Passes a successful result list to the activity's recommend adapter through setList, cast to
 * ArrayList<Any>.
 */
package com.fenlator.mvc.search.waqu

class SearchRowsConsumer(
    private val activity: WaquV2SearchActivity,
) : (ArrayList<*>) -> Unit {
    override fun invoke(rows: ArrayList<*>) {
        @Suppress("UNCHECKED_CAST")

        activity.recommendAdapter.setList(rows as ArrayList<Any>)
    }
}
