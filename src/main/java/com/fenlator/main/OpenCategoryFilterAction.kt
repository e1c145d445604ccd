package com.fenlator.main

import route.navigateTo

class OpenCategoryFilterAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        navigateTo(activity, "/media/category/filter")
    }
}
