/*
 * A no-argument function object that builds a new FeedV3Fragment on every call.
 */
package com.fenlator.main

import com.fenlator.mvc.feed.v3.FeedV3Fragment

object FeedTabFactory : () -> androidx.fragment.app.Fragment {
    override fun invoke(): androidx.fragment.app.Fragment = FeedV3Fragment()
}
