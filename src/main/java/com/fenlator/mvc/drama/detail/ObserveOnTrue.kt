/*
 * Boolean callback that calls the fragment's observeViewModel only when given true.
 */
package com.fenlator.mvc.drama.detail

private class ObserveOnTrue(
    private val fragment: DramaDetailFragment,
) : (Boolean) -> Unit {
    override fun invoke(tr: Boolean) {
        if (tr) {
            fragment.observeViewModel()
        }
    }
}
