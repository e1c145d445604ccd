package com.fenlator.mvc.search.waqu;

/**
 * Injection entry point that fills in WaquV2SearchResultActivity's injected members.
 */
public interface SearchResultInjector {
    void injectSearchResult(WaquV2SearchResultActivity activity);
}
