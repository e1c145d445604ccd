package com.fenlator.customer.service.v3

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * A customer-service entry page: its action button opens the support screen (the one
 * [SupportActivityResolver] names), its back button leaves the page
 * (ClickDispatcher2 returns through the activity's back dispatcher).
 */
class ServiceFragment : Fragment() {

    companion object {
        /** Opens the support screen. */
        @JvmStatic
        fun onActionClick(fragment: ServiceFragment) {
            fragment.startActivity(Intent(fragment.requireContext(), SupportActivityResolver.resolveTargetActivity()))
        }
    }
}
