package com.fenlator.mvc.drama.home;

/**
 * Hilt_DramaFragmentV2 casts its generated component to this type to inject the fragment.
 */
public interface DramaHomeTabInjector {
    void inject(DramaFragmentV2 fragment);
}
