package com.fenlator.mvc.drama.detail.fragment;

/**
 * Type that the fragment component implements for the drama detail's pages. It declares no methods.
 */
public interface DramaDetailPageInjector {
}
