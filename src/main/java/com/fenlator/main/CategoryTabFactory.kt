/*
 * A no-argument function object that builds a new CategoryFragment on every call.
 */
package com.fenlator.main

import com.fenlator.mvc.category.CategoryFragment

object CategoryTabFactory : () -> androidx.fragment.app.Fragment {
    override fun invoke(): androidx.fragment.app.Fragment = CategoryFragment()
}
