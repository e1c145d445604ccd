package com.fenlator.mvc.search.waqu;

/**
 * Injection entry point that fills in WaquV2SearchActivity's injected members.
 */
public interface WaquSearchComponent {
    void injectWaquV2SearchActivity(WaquV2SearchActivity activity);
}
