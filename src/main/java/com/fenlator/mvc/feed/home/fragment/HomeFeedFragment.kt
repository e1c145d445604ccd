package com.fenlator.mvc.feed.home.fragment

/** The home page's feed of titles. */
typealias HomeFeedFragment = FeedChildFragment
