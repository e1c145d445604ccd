/*
 * Click handler that routes to the media category filter screen.
 */
package com.fenlator.main

import app.route.Router.to as navigateTo

class OpenCategoryFilterAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        navigateTo(activity, "/media/category/filter")
    }
}
