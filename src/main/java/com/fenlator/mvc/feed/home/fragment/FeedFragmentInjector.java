package com.fenlator.mvc.feed.home.fragment;

/**
 * Type that the feed fragment's generated component is cast to. It declares no methods.
 */
public interface FeedFragmentInjector {
}
