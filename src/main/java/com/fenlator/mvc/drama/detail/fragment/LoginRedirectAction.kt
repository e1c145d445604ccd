package com.fenlator.mvc.drama.detail.fragment

class LoginRedirectAction(private val fragment: CustomerServiceAiFeedback) : () -> Unit {
    override fun invoke() {
        fragment.loginPending = false
        val builder = wa.a_2.b(fragment.requireContext())
        builder.e("/login")
        builder.c.putExtra("from", "DramaCommentListFragment")
        val request = builder.a()
        // If e_2.a returns null, nothing is routed. Comments reload only after a successful
        // result.
        me.wcy.router.starter.e_2.a(request.a())?.m(request) {
            if (it.a()) {
                fragment.loginPending = false
                fragment.loadComments(true)
            }
        }
    }
}
