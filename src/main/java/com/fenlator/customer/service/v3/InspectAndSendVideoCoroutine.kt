/*
 * Checks a picked video against maxSeconds through VideoInspector and sends it from the
 * conversation screen; a null candidate shows the too-long message.
 */
package com.fenlator.customer.service.v3

import android.net.Uri
import android.widget.Toast
import com.fenlator.R

internal fun CustomerServiceConversationV3Fragment.inspectAndSendVideo(uri: Uri, maxSeconds: Int) {
    // The result is dropped when the fragment's view is destroyed first.
    VideoInspector.inspect(viewLifecycleOwner, requireContext(), uri, maxSeconds) { candidate ->
        if (candidate == null) {
            Toast.makeText(requireContext(), R.string.customer_service_video_too_long, Toast.LENGTH_LONG).show()
        } else {
            val durationMs = candidate.videoDurationMs
            val cover = candidate.videoCoverFile
            // A candidate lacking either duration or cover is dropped without a message.
            if (durationMs != null && cover != null) viewModel.sendVideo(candidate.uri, durationMs, cover)
        }
    }
}
