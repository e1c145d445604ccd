package com.fenlator.mvc.home.v3;

/**
 * Hilt_HomeV3Fragment casts its generated component to this type to inject the fragment.
 */
public interface HomeV3Fragment_GeneratedInjector {
    void injectHomeV3Fragment(HomeV3Fragment fragment);
}
