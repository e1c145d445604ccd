/*
 * Opens the share poster for one media item inside the fragment's view lifecycle scope, with a
 * loading indicator around the call.
 */
package com.fenlator.mvc.drama.detail

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fenlator.common.share.SharePosterHelper
import kotlinx.coroutines.launch
import app.media2.MediaBean

class ShareLaunchLambda(private val fragment: DramaDetailFragment, private val mediaInfo: MediaBean) {
    operator fun invoke() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.setLoading(true)
            val activity = fragment.requireActivity() as AppCompatActivity
            val itemId = mediaInfo.businessId

            SharePosterHelper.showSharePoster(
                activity = activity,
                businessType = mediaInfo.businessType ?: 1,
                businessId = itemId,
                defaultName = mediaInfo.name ?: "",
                callback = {})
            // Loading is dismissed once showSharePoster returns, and the empty callback ignores
            // the share outcome.
            fragment.dismissLoading()
        }
    }
}
