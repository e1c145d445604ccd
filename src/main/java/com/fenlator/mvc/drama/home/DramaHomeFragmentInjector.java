package com.fenlator.mvc.drama.home;

/**
 * Hilt_DramaFragment casts its generated component to this type to inject the fragment.
 */
public interface DramaHomeFragmentInjector {
    void inject(DramaFragment fragment);
}
