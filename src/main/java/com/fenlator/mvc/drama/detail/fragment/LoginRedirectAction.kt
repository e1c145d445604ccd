package com.fenlator.mvc.drama.detail.fragment

import app.route.Router

class LoginRedirectAction(private val fragment: CustomerServiceAiFeedback) : () -> Unit {
    override fun invoke() {
        fragment.loginPending = false
        val builder = Router.build(fragment.requireContext())
        builder.path("/login")
        builder.intent.putExtra("from", "DramaCommentListFragment")
        val request = builder.build()
        // With no screen for the route nothing starts. Comments reload only after a successful
        // result.
        Router.startForResult(request) {
            if (it.resultCode == android.app.Activity.RESULT_OK) {
                fragment.loginPending = false
                fragment.loadComments(true)
            }
        }
    }
}
