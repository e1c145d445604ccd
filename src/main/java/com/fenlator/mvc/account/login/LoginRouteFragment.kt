/*
 * Frame fragment for the login route. It adds PhoneLoginFragment to its container once and, after
 * that child is committed, starts the host activity's slide-up reveal. The reveal is skipped if
 * the host has already started it, is finishing or is exiting. onLoginSuccess closes the host with
 * RESULT_OK.
 */
package com.fenlator.mvc.account.login

import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.commit
import com.fenlator.common.BaseFragment2
import com.fenlator.databinding.FragmentLoginRouteBinding
import com.fenlator.mvc.account.login.phone.PhoneLoginFragment
import top.lanrolia.common.ext.viewBindings

class LoginRouteFragment : BaseFragment2() {

    private val binding by viewBindings<FragmentLoginRouteBinding>()

    override fun createRootView(): View {
        return binding.root
    }

    override fun ensureRouteFragment() {
        super.ensureRouteFragment()
        // The child is added only when the container is empty, so a restored child is not added
        // twice.
        if (childFragmentManager.findFragmentById(binding.fragmentContainer.id) == null) {
            addRouteFragment()
        }
    }

    private fun addRouteFragment() {
        childFragmentManager.commit {
            add(binding.fragmentContainer.id, PhoneLoginFragment())
            // The reveal waits until the child transaction is committed, so the sheet slides up
            // with its content already in place.
            runOnCommit {
                (activity as? LoginContainerActivity)?.let { revealIfReady(it) }
            }
        }
    }

    companion object {
        private fun revealIfReady(activity: LoginContainerActivity) {
            if (activity.transitionStarted || activity.isFinishing || activity.exiting) return
            activity.transitionStarted = true
            // The offset is reset to the current height, in case the layout changed it since
            // onCreate, so the slide starts fully below.
            activity.animatedContent.translationY = activity.getContentHeight()
            // Posting lets the pending layout pass finish before the 300ms slide to position 0
            // begins.
            activity.animatedContent.post {
                activity.animatedContent.animate().translationY(0f)
                    .setDuration(300)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            }
        }
    }

    /** A login in the route succeeded: the hosting screen closes with RESULT_OK, the result the login gate reads as signed in. */
    fun onLoginSuccess() {
        // A fragment that is no longer attached has no host, so nothing happens.
        val host = activity ?: return
        host.setResult(android.app.Activity.RESULT_OK)
        host.finish()
    }
}
