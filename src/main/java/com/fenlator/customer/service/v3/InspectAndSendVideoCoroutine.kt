package com.fenlator.customer.service.v3

import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.fenlator.R
import kotlinx.coroutines.launch

class CustomerServiceConversationV3Fragment : Fragment() {
    private fun inspectAndSendVideo(uri: Uri, maxSeconds: Int) {
        // This is cancelled when the fragment's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val candidate = VideoInspector.inspect(requireContext(), uri, maxSeconds)
            // A null result is reported as too long. A missing duration or file abandons the send
            // silently.
            if (candidate == null) return@launch Toast.makeText(requireContext(), R.string.customer_service_video_too_long, Toast.LENGTH_LONG).show()
            getViewModel().sendVideo(candidate.uri, candidate.seconds ?: return@launch, candidate.file ?: return@launch)
        }
    }
}
