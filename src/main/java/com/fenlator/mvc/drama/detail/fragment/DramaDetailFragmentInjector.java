package com.fenlator.mvc.drama.detail.fragment;

import com.fenlator.mvc.drama.detail.DramaDetailFragment;

/**
 * The generated component is cast to this type to inject the drama detail fragment.
 */
public interface DramaDetailFragmentInjector {
    void inject(DramaDetailFragment fragment);
}
